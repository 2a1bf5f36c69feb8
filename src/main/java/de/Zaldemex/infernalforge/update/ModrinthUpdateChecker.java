/*
 * Queries Modrinth for the plugin's latest version and tells admins when it differs from the
 * running version. checkAsync fetches the project's version list on a scheduler thread, takes the
 * first version_number in the JSON, and stores that value together with an update flag.
 * notifyAdmin later reads those two fields and sends chat lines to a permitted player. A stored
 * result lasts until the next check succeeds or until updates are disabled.
 */
package de.Zaldemex.infernalforge.update;

import de.Zaldemex.infernalforge.InfernalForge;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class ModrinthUpdateChecker {

    private static final String MODRINTH_PROJECT_ID = "infernalforge";
    private static final String MODRINTH_DOWNLOAD_URL = "https://modrinth.com/plugin/infernalforge";
    private static final Pattern VERSION_NUMBER_PATTERN = Pattern.compile("\"version_number\"\\s*:\\s*\"([^\"]+)\"");

    private final InfernalForge plugin;

    /**
     * These fields are volatile because the async check writes them and notifyAdmin reads them on
     * another thread.
     */
    private volatile String latestVersion;
    private volatile boolean updateAvailable;

    public ModrinthUpdateChecker(InfernalForge plugin) {
        this.plugin = plugin;
    }

    public void checkAsync(boolean notifyConsole) {
        if (!plugin.getConfig().getBoolean("updates.enabled", true)) {
            // Disabling updates clears any earlier result, so notifyAdmin stays silent.
            updateAvailable = false;
            latestVersion = null;
            return;
        }

        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                String url = plugin.getConfig().getString("updates.api-url", "https://api.modrinth.com/v2") + "/project/" + MODRINTH_PROJECT_ID + "/version";
                String json = readUrl(url);

                String foundLatest = parseLatestVersion(json);
                if (foundLatest == null || foundLatest.isBlank()) {
                    plugin.getLogger().warning("Could not read latest version from Modrinth.");
                    // When nothing can be parsed, the earlier stored result is kept.
                    return;
                }

                String current = plugin.getDescription().getVersion();
                latestVersion = foundLatest;
                // Any difference after normalizing counts as an update, with no ordering check:
                // 1.2.0 against v1.2.0 matches, while 1.2.0 against 1.1.9 sets the flag.
                updateAvailable = !normalizeVersion(current).equalsIgnoreCase(normalizeVersion(foundLatest));

                if (notifyConsole) {
                    if (updateAvailable) {
                        plugin.getLogger().warning("A new version is available: " + foundLatest + " (current: " + current + ")");
                        plugin.getLogger().warning("Download: " + MODRINTH_DOWNLOAD_URL);
                    } else {
                        plugin.getLogger().info("Plugin is up to date. Current version: " + current);
                    }
                }
            } catch (Exception exception) {
                // Network, timeout and parse failures land here and leave the stored result
                // unchanged.
                plugin.getLogger().warning("Update check failed: " + exception.getMessage());
            }
        });
    }

    public void notifyAdmin(Player player) {
        if (!plugin.getConfig().getBoolean("updates.enabled", true)) {
            return;
        }

        if (!plugin.getConfig().getBoolean("updates.notify-admins", true)) {
            return;
        }

        // Nothing is sent until a check has found a differing version.
        if (!updateAvailable || latestVersion == null) {
            return;
        }

        if (!player.hasPermission("infernalforge.update")) {
            return;
        }

        String current = plugin.getDescription().getVersion();
        player.sendMessage(plugin.getMsg().color("&8[&eInfernalForge&8] &eA new update is available!"));
        player.sendMessage(plugin.getMsg().color("&7Current: &c" + current + " &8| &7Latest: &a" + latestVersion));
        player.sendMessage(plugin.getMsg().color("&7Download: &f" + MODRINTH_DOWNLOAD_URL));
    }

    private String readUrl(String url) throws Exception {
        URI uri = URI.create(url);
        URLConnection connection = uri.toURL().openConnection();
        // Seven-second connect and read limits keep a slow API from holding the async worker for
        // long.
        connection.setConnectTimeout(7000);
        connection.setReadTimeout(7000);
        connection.setRequestProperty("User-Agent", "InfernalForge/" + plugin.getDescription().getVersion());

        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, because the regex only needs the text and
                // not the line breaks.
                builder.append(line);
            }
        }
        return builder.toString();
    }

    private String parseLatestVersion(String json) {
        Matcher matcher = VERSION_NUMBER_PATTERN.matcher(json);
        // Only the first match is used, so the result is whichever version appears first in the
        // response.
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    private String normalizeVersion(String version) {
        if (version == null) {
            return "";
        }
        // Trims the string and removes one leading v or V, so " v1.4 " becomes "1.4"; null becomes
        // an empty string.
        return version.trim().replaceFirst("^[vV]", "");
    }
}
