/*
 * JUnit tests that enable the plug-in on the stub server, fire events and scheduler ticks at it,
 * and check what the stub world and players recorded. The areas covered are recipes, blaze drops,
 * placing, using and breaking forges, fuel burning, the speed and effect tasks, the chunk
 * registry, crafting blocks, recipe unlocks and the update notice. Each test builds a new plug-in
 * through enable, applying its settings before onEnable runs. Afterwards it disables the plug-in,
 * because the Bukkit stub's recipes, worlds and scheduler are static and outlive a single test.
 */
package de.Zaldemex.infernalforge;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.*;

class InfernalForgeTest {

    private final World world = new World();
    private final Player player = new Player();
    private InfernalForge plugin;

    @BeforeEach
    void newWorld() {
        // Puts this test's world into the stub server's static list in place of the previous
        // test's, so the plug-in's start-up scan walks it.
        Bukkit.getWorlds().set(0, world);
        // Chunk 0,0 covers x and z from 0 to 15, where the test forges stand, so a re-enabled
        // plug-in finds them through its start-up scan.
        world.loadChunk(0, 0);
    }

    @AfterEach
    void disable() {
        // The stub's recipe map is static and throws on a duplicate key, so this disable must
        // remove the recipes before the next test enables a new plug-in.
        Bukkit.getPluginManager().disablePlugin(plugin);
    }

    // Enables a new plug-in as the server does, with the update check off unless the settings
    // (path, value, ...) turn it on.
    private void enable(Object... settings) {
        plugin = new InfernalForge();
        plugin.getConfig().set("updates.enabled", false);
        // Settings come in path, value pairs. An odd count makes settings[i + 1] run past the end
        // and throw.
        for (int i = 0; i < settings.length; i += 2) {
            plugin.getConfig().set((String) settings[i], settings[i + 1]);
        }
        Bukkit.getPluginManager().enablePlugin(plugin);
    }

    private static void call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Bukkit.getScheduler().tick();
        }
    }

    /**
     * The block becomes a blast furnace before the event fires, so listeners find a furnace state
     * at the placed block.
     */
    private Block placeForge(int x) {
        Block block = world.getBlockAt(x, 64, 0);
        block.setType(BLAST_FURNACE);
        call(new BlockPlaceEvent(block, plugin.createInfernalForgeItem(1), player));
        return block;
    }

    /**
     * Reads a snapshot and gives null for an unmarked furnace. A block that is not a tile entity
     * fails the cast.
     */
    private Byte marker(Block block) {
        return ((TileState) block.getState()).getPersistentDataContainer().get(plugin.getForgeBlockKey(), PersistentDataType.BYTE);
    }

    @Test
    void startRegistersBothRecipesAndStartsAgainAfterDisable() {
        enable();
        // Enabling again would hit the stub's duplicate-recipe exception unless disabling removed
        // both recipes, so this sequence checks that too.
        Bukkit.getPluginManager().disablePlugin(plugin);
        enable();

        ShapedRecipe fuel = Bukkit.getRecipe(plugin.getFuelRecipeKey());
        assertArrayEquals(new String[] {"BCB", "CRC", "BCB"}, fuel.getShape());
        assertEquals(Map.of('B', BLAZE_POWDER, 'C', COAL_BLOCK, 'R', BLAZE_ROD), fuel.getIngredientMap());
        assertTrue(plugin.isInfernalFuel(fuel.getResult()));

        ShapedRecipe forge = Bukkit.getRecipe(plugin.getForgeRecipeKey());
        assertArrayEquals(new String[] {"FNF", "NBN", "RRR"}, forge.getShape());
        assertEquals(Map.of('F', FIRE_CHARGE, 'N', NETHERITE_INGOT, 'B', BLAST_FURNACE, 'R', BLAZE_ROD), forge.getIngredientMap());
        assertTrue(plugin.isInfernalForgeItem(forge.getResult()));
    }

    @Test
    void blazeKilledByPlayerDropsFuelByChanceRaisedByLooting() {
        enable("fuel.blaze-drop-chance", 1.0);
        Blaze blaze = new Blaze();
        List<ItemStack> drops = new ArrayList<>();
        // Without a killer no fuel drops, even at chance 1.0.
        call(new EntityDeathEvent(blaze, drops));
        assertTrue(drops.isEmpty());

        blaze.setKiller(player);
        call(new EntityDeathEvent(blaze, drops));
        assertEquals(1, drops.size());
        assertTrue(plugin.isInfernalFuel(drops.get(0)));
        assertTrue(player.hasDiscoveredRecipe(plugin.getForgeRecipeKey()));

        // The chance is read from the live config at each death, so the change applies without
        // re-enabling.
        plugin.getConfig().set("fuel.blaze-drop-chance", 0.0);
        drops.clear();
        call(new EntityDeathEvent(blaze, drops));
        assertTrue(drops.isEmpty());

        // Looting XX adds 20 x 0.05, a certain drop.
        ItemStack weapon = new ItemStack(BLAZE_ROD);
        weapon.addUnsafeEnchantment(Enchantment.LOOTING, 20);
        player.getInventory().setItemInMainHand(weapon);
        call(new EntityDeathEvent(blaze, drops));
        assertEquals(1, drops.size());
    }

    @Test
    void placingForgeItemMarksNamesAndRegistersTheBlockButPlainBlastFurnaceDoesNot() {
        enable();
        Block forge = placeForge(1);
        assertEquals((byte) 1, marker(forge));
        assertEquals("\u00A74Infernal Forge", ((Furnace) forge.getState()).getCustomName());
        assertTrue(plugin.getActiveForges().contains(forge.getLocation()));
        assertEquals(List.of("\u00A78[\u00A76InfernalForge\u00A78] \u00A7aInfernal Forge placed."), player.messages);

        Block plain = world.getBlockAt(2, 64, 0);
        plain.setType(BLAST_FURNACE);
        call(new BlockPlaceEvent(plain, new ItemStack(BLAST_FURNACE), player));
        assertNull(marker(plain));
        assertFalse(plugin.getActiveForges().contains(plain.getLocation()));
        // This is still only the first forge's message, because placing an unmarked blast furnace
        // sends nothing.
        assertEquals(1, player.messages.size());
    }

    @Test
    void usingForgeNeedsPermissionAndRestoresTheTitle() {
        enable();
        Block forge = placeForge(1);
        player.messages.clear();
        // Without infernalforge.use, both the block and the held item are denied, and the player
        // gets the no-permission text.
        PlayerInteractEvent denied = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, forge);
        call(denied);
        assertEquals(List.of(plugin.getMsg().prefixed("forge.no-permission")), player.messages);
        assertEquals(Event.Result.DENY, denied.useInteractedBlock());
        assertEquals(Event.Result.DENY, denied.useItemInHand());

        player.permissions.add("infernalforge.use");
        ((Furnace) forge.getState(false)).setCustomName(null);
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, forge));
        assertEquals(plugin.getMsg().msg("forge.inventory-title"), ((Furnace) forge.getState()).getCustomName());
    }

    @Test
    void forgeBurnsOnlyInfernalFuelForItemsPerFuelTimesHundredTicks() {
        enable();
        Block forge = placeForge(1);
        // The event starts out not burning, with the vanilla 2400 ticks. The listener must both
        // set it burning and replace the time.
        FurnaceBurnEvent fuel = new FurnaceBurnEvent(forge, plugin.createInfernalFuelItem(1), 2400);
        fuel.setBurning(false);
        call(fuel);
        assertFalse(fuel.isCancelled());
        assertTrue(fuel.isBurning());
        // 14000 ticks is 140 items at 100 ticks each under the default items-per-fuel.
        assertEquals(14000, fuel.getBurnTime());

        FurnaceBurnEvent coal = new FurnaceBurnEvent(forge, new ItemStack(COAL_BLOCK), 16000);
        call(coal);
        // A forge refuses every other fuel, even a coal block worth 16000 ticks.
        assertTrue(coal.isCancelled());

        plugin.getConfig().set("fuel.items-per-fuel", 0);
        FurnaceBurnEvent clamped = new FurnaceBurnEvent(forge, plugin.createInfernalFuelItem(1), 2400);
        call(clamped);
        // An items-per-fuel of 0 is raised to one item: 1 x 100 = 100 ticks.
        assertEquals(100, clamped.getBurnTime());
    }

    @Test
    void speedTaskAddsProgressShortOfTheTotalAndDropsForgesThatAreGone() {
        enable();
        Block forge = placeForge(1);
        Furnace furnace = (Furnace) forge.getState(false);
        furnace.getInventory().setSmelting(new ItemStack(IRON_ORE));
        furnace.setBurnTime((short) 10);
        tick(1);
        // The stub furnace does not smelt on its own, so cook time moving from 0 to 1 and burn
        // time from 10 to 9 is the task's work.
        assertEquals(1, furnace.getCookTime());
        assertEquals(9, furnace.getBurnTime());

        furnace.setCookTime((short) 99);
        tick(1);
        // With the stub's cook total of 100, progress stops at 99.
        assertEquals(99, furnace.getCookTime());

        forge.setType(AIR);
        tick(1);
        // Air leaves no furnace state, so the next tick drops its location from the set.
        assertFalse(plugin.getActiveForges().contains(forge.getLocation()));
    }

    @Test
    void effectsShowOnLitSmeltingForgesAtTheirIntervals() {
        enable();
        Furnace furnace = (Furnace) placeForge(1).getState(false);
        furnace.setBurnTime((short) 1000);
        furnace.getInventory().setSmelting(new ItemStack(IRON_ORE));
        // Particles first appear on the 10th tick and the crackle on the 40th (9 + 1 + 29 + 1).
        tick(9);
        assertEquals(List.of(), world.particles);
        tick(1);
        assertEquals(List.of(Particle.FLAME, Particle.SMOKE, Particle.ASH), world.particles);
        tick(29);
        assertEquals(List.of(), world.sounds);
        tick(1);
        assertEquals(List.of(Sound.BLOCK_FURNACE_FIRE_CRACKLE), world.sounds);

        // With nothing smelting, 40 more ticks add neither particles nor a second sound.
        furnace.getInventory().setSmelting(null);
        world.particles.clear();
        tick(40);
        assertEquals(List.of(), world.particles);
        assertEquals(1, world.sounds.size());
    }

    @Test
    void breakingForgeDropsTheForgeItemAndUnregistersIt() {
        enable();
        Block forge = placeForge(1);
        BlockBreakEvent event = new BlockBreakEvent(forge, player);
        call(event);
        // Vanilla drops are switched off, and exactly one forge item is dropped into the world
        // instead.
        assertFalse(event.isDropItems());
        assertEquals(1, world.drops.size());
        assertTrue(plugin.isInfernalForgeItem(world.drops.get(0)));
        assertNull(marker(forge));
        assertFalse(plugin.getActiveForges().contains(forge.getLocation()));
        // Index 1, because index 0 holds the placement message.
        assertEquals(plugin.getMsg().prefixed("forge.break"), player.messages.get(1));

        // A break that another plug-in cancels leaves the forge as it is.
        Block kept = placeForge(2);
        BlockBreakEvent cancelled = new BlockBreakEvent(kept, player);
        cancelled.setCancelled(true);
        call(cancelled);
        assertEquals((byte) 1, marker(kept));
        assertEquals(1, world.drops.size());
        assertTrue(plugin.getActiveForges().contains(kept.getLocation()));
    }

    @Test
    void registryFindsMarkedFurnacesInChunksLoadedAtStartAndLater() {
        enable();
        Block placed = placeForge(1);
        Bukkit.getPluginManager().disablePlugin(plugin);
        enable();
        assertTrue(plugin.getActiveForges().contains(placed.getLocation()));

        // Block 100,64,100 lies in chunk 6,6, since 100 >> 4 = 6. The marker is written straight
        // to the live state without a place event.
        Block marked = world.getBlockAt(100, 64, 100);
        marked.setType(BLAST_FURNACE);
        ((TileState) marked.getState(false)).getPersistentDataContainer().set(plugin.getForgeBlockKey(), PersistentDataType.BYTE, (byte) 1);
        Block plain = world.getBlockAt(101, 64, 100);
        plain.setType(BLAST_FURNACE);
        // Loading the chunk fires ChunkLoadEvent, and only the marked furnace gets registered.
        world.loadChunk(6, 6);
        assertTrue(plugin.getActiveForges().contains(marked.getLocation()));
        assertFalse(plugin.getActiveForges().contains(plain.getLocation()));
    }

    @Test
    void blazePowderIsBlockedOnlyWhenCraftedFromInfernalFuel() {
        enable();
        // A matrix holding an empty slot and one fuel item, with a vanilla result of two blaze
        // powder. The null slot exercises the null check in isMarked.
        CraftingInventory fromFuel = new CraftingInventory(new ItemStack[] {null, plugin.createInfernalFuelItem(1)}, new ItemStack(BLAZE_POWDER, 2));
        call(new PrepareItemCraftEvent(fromFuel));
        assertEquals(AIR, fromFuel.getResult().getType());

        CraftingInventory fromRod = new CraftingInventory(new ItemStack[] {null, new ItemStack(BLAZE_ROD)}, new ItemStack(BLAZE_POWDER, 2));
        call(new PrepareItemCraftEvent(fromRod));
        assertEquals(BLAZE_POWDER, fromRod.getResult().getType());
    }

    @Test
    void pickingUpFuelOrAnIngredientUnlocksItsRecipe() {
        enable();
        call(new EntityPickupItemEvent(player, new Item(plugin.createInfernalFuelItem(1))));
        assertTrue(player.hasDiscoveredRecipe(plugin.getForgeRecipeKey()));
        // Fuel unlocks only the forge recipe. The fuel recipe needs an ingredient such as a coal
        // block.
        assertFalse(player.hasDiscoveredRecipe(plugin.getFuelRecipeKey()));

        call(new EntityPickupItemEvent(player, new Item(new ItemStack(COAL_BLOCK))));
        assertTrue(player.hasDiscoveredRecipe(plugin.getFuelRecipeKey()));
    }

    @Test
    void joiningAdminIsToldOnlyAboutADifferingVersion() throws Exception {
        String[] listed = {"2.0.0"};
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the API URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/project/infernalforge/version", exchange -> {
            // listed is an array so the handler sees the version set for each round.
            byte[] body = ("[{\"version_number\":\"" + listed[0] + "\"}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Player admin = new Player();
        admin.permissions.add("infernalforge.update");
        try {
            // Each listed version gets a fresh plug-in, which is disabled before the next round.
            for (String version : new String[] {"2.0.0", "v1.0.0"}) {
                listed[0] = version;
                enable("updates.enabled", true, "updates.api-url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v2");
                // Waits for the update-check threads so their result is in place before the joins.
                for (Thread check : Bukkit.getScheduler().async) {
                    check.join();
                }
                call(new PlayerJoinEvent(admin));
                // A player without infernalforge.update joins too and must receive nothing.
                call(new PlayerJoinEvent(player));
                Bukkit.getPluginManager().disablePlugin(plugin);
            }
        } finally {
            server.stop(0);
        }
        assertEquals(3, admin.messages.size());
        assertTrue(admin.messages.get(1).contains("2.0.0"));
        assertEquals(List.of(), player.messages);
    }
}
