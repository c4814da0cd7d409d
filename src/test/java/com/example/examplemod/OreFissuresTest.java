/*
 * Checks what the mod registers, how its fissure blocks grow ores, and what its data run writes.
 * Reading Launcher.CENTRE runs Launcher's static setup, which loads the mod once, so every test
 * shares the same registries and creative tab. The growth tests random-tick a deepslate section
 * with a fissure at its centre, and the data test compares reparsed JSON from a temporary
 * directory.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.Launcher;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OreFissuresTest {
    // Loads the mod before any test reads its blocks.
    private static final BlockPos CENTRE = Launcher.CENTRE;
    /**
     * JUnit makes a new instance for each test, so each test replays the same sequence from seed
     * 1.
     */
    private final RandomSource random = RandomSource.create(1);

    @Test
    void loadingRegistersBlocksItemsTabAndConfig() {
        // The file name follows ModContainer's modid-type.toml pattern, so this also pins the mod
        // id.
        assertEquals(List.of(new ModConfig(ModConfig.Type.COMMON, Config.SPEC, "ore_fissures-common.toml")),
                Launcher.CONTAINER.getConfigs());
        // Six blocks are the game blocks that Blocks registers; the other twelve and every item
        // are the mod's.
        assertEquals(12 + 6, BuiltInRegistries.BLOCK.keySet().size());
        assertEquals(12, BuiltInRegistries.ITEM.keySet().size());
        List<DeferredBlock<Block>> all = Stream.concat(
                ExampleMod.FISSURES.stream(), ExampleMod.DENSE_GEM_ORES.stream()).toList();
        for (DeferredBlock<Block> block : all) {
            // Each holder must give the registry's own object for its id, and its item must share
            // that id.
            assertSame(block.get(), BuiltInRegistries.BLOCK.get(block.getId()));
            assertSame(block.asItem(), BuiltInRegistries.ITEM.get(block.getId()));
            // Only fissures tick randomly.
            assertEquals(ExampleMod.FISSURES.contains(block), block.get().defaultBlockState().isRandomlyTicking());
        }
        CreativeModeTab tab = ExampleMod.ORE_FISSURES_TAB.get();
        assertEquals("itemGroup.ore_fissures", tab.getDisplayName().key());
        assertEquals(List.of(ResourceLocation.fromNamespaceAndPath("minecraft", "natural_blocks")),
                tab.getTabsBefore());
        assertSame(ExampleMod.DIAMOND_FISSURE.asItem(), tab.getIconItem().item());
        // Fissures come first, then dense gem ores.
        assertEquals(all.stream().map(block -> block.asItem().getDefaultInstance()).toList(), tab.getDisplayItems());
    }

    @Test
    void gameTicksGrowAFissuresOreOnlyInsideItsBox() {
        ServerLevel level = Launcher.section(ExampleMod.IRON_FISSURE.get());
        // 200,000 ticks at three picks each give 600,000 picks over 4096 positions, so the centre
        // fissure is ticked about 146 times.
        for (int tick = 0; tick < 200_000; tick++) {
            Launcher.tick(level, random);
        }
        assertTrue(Launcher.counts(level).get("minecraft:deepslate_iron_ore") > 10);
        for (BlockPos pos : Launcher.SECTION) {
            // Any other changed block must be iron ore within 3 of the centre in x and z and
            // within 2 in y.
            if (!level.getBlockState(pos).is(Blocks.DEEPSLATE) && !pos.equals(CENTRE)) {
                assertTrue(level.getBlockState(pos).is(Blocks.DEEPSLATE_IRON_ORE));
                assertTrue(Math.abs(pos.x() - CENTRE.x()) <= 3 && Math.abs(pos.y() - CENTRE.y()) <= 2
                        && Math.abs(pos.z() - CENTRE.z()) <= 3);
            }
        }
    }

    @Test
    void aRandomTickTurnsAtMostOneDeepslateAndNothingElse() {
        ServerLevel level = Launcher.section(ExampleMod.DIAMOND_FISSURE.get());
        // An empty level reads air everywhere, which leaves the gold fissure nothing to convert.
        ServerLevel air = new ServerLevel();
        air.setBlock(CENTRE, ExampleMod.GOLD_FISSURE.get().defaultBlockState(), Block.UPDATE_ALL);
        for (int i = 0; i < 100; i++) {
            int deepslate = Launcher.counts(level).get("minecraft:deepslate");
            // Ticking the centre directly makes every one of the 100 iterations tick the fissure.
            level.getBlockState(CENTRE).randomTick(level, CENTRE, random);
            assertTrue(deepslate - Launcher.counts(level).get("minecraft:deepslate") <= 1);
            air.getBlockState(CENTRE).randomTick(air, CENTRE, random);
        }
        assertTrue(Launcher.counts(level).get("ore_fissures:dense_diamond_ore") > 10);
        // 4095 air plus the fissure fill all 4096 positions, so a fissure next to air changes
        // nothing.
        assertEquals(Map.of("minecraft:air", 4095, "ore_fissures:gold_fissure", 1), Launcher.counts(air));
    }

    @Test
    void dataRunWritesFeaturesLootTablesAndTags(@TempDir Path dir) throws Exception {
        Launcher.data(dir);
        try (Stream<Path> files = Files.walk(dir)) {
            // Any added output file changes this count.
            assertEquals(31, files.filter(Files::isRegularFile).count());
        }
        String pool = "{\"type\":\"minecraft:block\",\"pools\":[{\"rolls\":1,\"entries\":[{\"type\":\"minecraft:item\","
                + "\"name\":%s}],\"conditions\":[{\"condition\":\"minecraft:survives_explosion\"}]}]}";
        // Dense emerald ore drops nine emeralds, while a fissure drops itself.
        assertEquals(pool.formatted("\"minecraft:emerald\",\"functions\":[{\"function\":\"minecraft:set_count\",\"count\":9}]"),
                read(dir, "loot_table/blocks/dense_emerald_ore"));
        assertEquals(pool.formatted("\"ore_fissures:lapis_fissure\""), read(dir, "loot_table/blocks/lapis_fissure"));

        JsonArray fissures = ids(ExampleMod.FISSURES);
        // Each placed feature carries its fissure's own id, listed in FISSURES order.
        assertTrue(read(dir, "neoforge/biome_modifier/add_ore_fissures").contains("\"features\":" + fissures + ","));
        // Placement counts follow FISSURES order; for example, index 2 must start with count 3.
        List<Integer> counts = List.of(4, 4, 3, 2, 1, 1, 2, 2);
        for (int i = 0; i < 8; i++) {
            String id = "\"" + fissures.get(i).getAsString() + "\"";
            String path = ExampleMod.FISSURES.get(i).getId().path();
            assertTrue(read(dir, "worldgen/placed_feature/" + path).startsWith("{\"feature\":" + id
                    + ",\"placement\":[{\"type\":\"minecraft:count\",\"count\":" + counts.get(i) + "}"));
        }
        // The tags append rather than replace, and list ids in list order.
        assertEquals("{\"replace\":false,\"values\":" + fissures + "}", read(dir, "tags/block/fissures"));
        assertEquals("{\"replace\":false,\"values\":" + ids(ExampleMod.DENSE_GEM_ORES) + "}",
                read(dir, "tags/block/dense_gem_ores"));
    }

    /**
     * Each id becomes a namespace:path string, in list order.
     */
    private static JsonArray ids(List<DeferredBlock<Block>> blocks) {
        JsonArray ids = new JsonArray();
        blocks.forEach(block -> ids.add(block.getId().toString()));
        return ids;
    }

    /**
     * Reparsing drops pretty-print whitespace but keeps key order, so expected text must list keys
     * as written.
     */
    private static String read(Path dir, String path) throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("data/ore_fissures/" + path + ".json"))).toString();
    }
}
