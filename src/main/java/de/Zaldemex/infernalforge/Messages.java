package de.Zaldemex.infernalforge;

/**
 * Texts from the messages section of config.yml, with '&' colour codes translated.
 */
public final class Messages {

    private final InfernalForge plugin;

    public Messages(InfernalForge plugin) {
        this.plugin = plugin;
    }

    public String msg(String key) {
        // A missing message yields its own key, never null.
        return color(plugin.getConfig().getString("messages." + key, key));
    }

    public String prefixed(String key) {
        return msg("prefix") + msg(key);
    }

    public String color(String text) {
        // "&4a&z" gives "§4a&z": only & before a code changes.
        return text.replaceAll("&(?=[0-9a-fk-orA-FK-OR])", "\u00A7");
    }
}
