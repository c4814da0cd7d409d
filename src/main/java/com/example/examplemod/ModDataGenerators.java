/*
 * Writes a datapack at data generation time: a configured ore feature and a placed feature for
 * each fissure, one biome modifier that adds every placed feature to overworld biomes, loot tables
 * for all twelve blocks, and two block tags. gatherData is registered from the ExampleMod
 * constructor and only adds the provider when server data is requested. DatapackProvider.run
 * builds each JSON document with small helper methods and saves it through its path providers. The
 * future it returns completes once every write has finished.
 */
package com.example.examplemod;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.DeferredBlock;

public final class ModDataGenerators {
    /**
     * The name becomes the id of both the configured and the placed feature, and count is how many
     * vein attempts are placed per chunk. For example, iron gets 3 and diamond gets 1.
     */
    private static final List<FissureGeneration> FISSURE_GENERATION = List.of(
        new FissureGeneration("coal_fissure", ExampleMod.COAL_FISSURE, 4),
        new FissureGeneration("copper_fissure", ExampleMod.COPPER_FISSURE, 4),
        new FissureGeneration("iron_fissure", ExampleMod.IRON_FISSURE, 3),
        new FissureGeneration("gold_fissure", ExampleMod.GOLD_FISSURE, 2),
        new FissureGeneration("diamond_fissure", ExampleMod.DIAMOND_FISSURE, 1),
        new FissureGeneration("emerald_fissure", ExampleMod.EMERALD_FISSURE, 1),
        new FissureGeneration("lapis_fissure", ExampleMod.LAPIS_FISSURE, 2),
        new FissureGeneration("redstone_fissure", ExampleMod.REDSTONE_FISSURE, 2));

    private ModDataGenerators() {
    }

    public static void gatherData(GatherDataEvent event) {
        // Only server-side data is produced here, so client-only generation runs add nothing.
        if (event.includeServer()) {
            event.addProvider(new DatapackProvider(event.getGenerator().getPackOutput()));
        }
    }

    /**
     * One world generation entry: the feature id path, the block the vein places and the per-chunk
     * count.
     */
    private record FissureGeneration(
            String name,
            DeferredBlock<Block> block,
            int count) {
    }

    private static final class DatapackProvider implements DataProvider {
        private final PackOutput.PathProvider configuredFeatures;
        private final PackOutput.PathProvider placedFeatures;
        private final PackOutput.PathProvider biomeModifiers;
        private final PackOutput.PathProvider blockLootTables;
        private final PackOutput.PathProvider blockTags;

        /**
         * Each path provider maps an id such as ore_fissures:coal_fissure to a JSON file under
         * data/<namespace>/<folder>/.
         */
        private DatapackProvider(PackOutput output) {
            this.configuredFeatures = output.createPathProvider(
                    PackOutput.Target.DATA_PACK, "worldgen/configured_feature");
            this.placedFeatures = output.createPathProvider(
                    PackOutput.Target.DATA_PACK, "worldgen/placed_feature");
            this.biomeModifiers = output.createPathProvider(
                    PackOutput.Target.DATA_PACK, "neoforge/biome_modifier");
            this.blockLootTables = output.createPathProvider(
                    PackOutput.Target.DATA_PACK, "loot_table/blocks");
            this.blockTags = output.createPathProvider(
                    PackOutput.Target.DATA_PACK, "tags/block");
        }

        @Override
        public CompletableFuture<?> run(CachedOutput output) {
            // Two features per fissure, one biome modifier, one loot table per block and two tags.
            CompletableFuture<?>[] futures = new CompletableFuture[
                FISSURE_GENERATION.size() * 2 + 1
                    + ExampleMod.FISSURES.size()
                    + ExampleMod.DENSE_GEM_ORES.size()
                    + 2];
            // index must end exactly at the array length. With eight fissure entries, eight
            // fissures and four dense ores the size is 8*2+1+8+4+2 = 31. If a save call is added
            // without growing the size, the array overflows; if a slot is left empty, allOf is
            // handed a null entry.
            int index = 0;
            // Collects every placed feature id, in list order, for the single biome modifier
            // written after the loop.
            JsonArray placedFeatureIds = new JsonArray();
            for (FissureGeneration fissure : FISSURE_GENERATION) {
                ResourceLocation id = id(fissure.name());
                placedFeatureIds.add(id.toString());
                futures[index++] = DataProvider.saveStable(
                        output, configuredFeature(fissure), configuredFeatures.json(id));
                futures[index++] = DataProvider.saveStable(
                        output, placedFeature(fissure), placedFeatures.json(id));
            }
            // One modifier covers all fissures, so a new fissure only needs an entry in
            // FISSURE_GENERATION.
            futures[index++] = DataProvider.saveStable(
                    output, biomeModifier(placedFeatureIds),
                    biomeModifiers.json(id("add_ore_fissures")));

            // Each fissure drops its own item. A count of 1 means blockDrop adds no set_count
            // function.
            for (DeferredBlock<Block> fissure : ExampleMod.FISSURES) {
                futures[index++] = DataProvider.saveStable(
                        output, blockDrop(fissure.getId().toString(), 1),
                        blockLootTables.json(fissure.getId()));
            }
            // Each dense ore drops nine of its gem or dust. Each loot table path comes from the
            // block's registry id.
            futures[index++] = DataProvider.saveStable(
                    output, blockDrop("minecraft:diamond", 9),
                    blockLootTables.json(ExampleMod.DENSE_DIAMOND_ORE.getId()));
            futures[index++] = DataProvider.saveStable(
                    output, blockDrop("minecraft:emerald", 9),
                    blockLootTables.json(ExampleMod.DENSE_EMERALD_ORE.getId()));
            futures[index++] = DataProvider.saveStable(
                    output, blockDrop("minecraft:lapis_lazuli", 9),
                    blockLootTables.json(ExampleMod.DENSE_LAPIS_ORE.getId()));
            futures[index++] = DataProvider.saveStable(
                    output, blockDrop("minecraft:redstone", 9),
                    blockLootTables.json(ExampleMod.DENSE_REDSTONE_ORE.getId()));

            // These tags are built from the same lists as the creative tab, so they stay in step
            // with it.
            futures[index++] = DataProvider.saveStable(
                    output, blockTag(ExampleMod.FISSURES), blockTags.json(id("fissures")));
            futures[index++] = DataProvider.saveStable(
                    output, blockTag(ExampleMod.DENSE_GEM_ORES),
                    blockTags.json(id("dense_gem_ores")));
            // The returned future fails if any single write fails.
            return CompletableFuture.allOf(futures);
        }

        @Override
        public String getName() {
            return "Ore Fissures Datapack";
        }

        /**
         * The ore feature replaces blocks from the deepslate_ore_replaceables tag with the fissure
         * block in veins of size 3. A discard chance of 1.0 drops every vein block that would
         * touch air, so fissures only generate fully enclosed.
         */
        private static JsonObject configuredFeature(FissureGeneration fissure) {
            JsonObject target = object(
                    "target", object(
                            "predicate_type", "minecraft:tag_match",
                            "tag", "minecraft:deepslate_ore_replaceables"),
                    "state", object("Name", fissure.block().getId().toString()));
            JsonArray targets = new JsonArray();
            targets.add(target);
            return object(
                    "type", "minecraft:ore",
                    "config", object(
                            "discard_chance_on_air_exposure", 1.0F,
                            "size", 3,
                            "targets", targets));
        }

        /**
         * The placement chain repeats the feature count times, then spreads each copy across the
         * chunk, picks a uniform height from -64 to 0, and keeps it only where the biome includes
         * this feature. For a count of 2, up to two veins are tried per chunk.
         */
        private static JsonObject placedFeature(FissureGeneration fissure) {
            JsonArray placement = new JsonArray();
            placement.add(object("type", "minecraft:count", "count", fissure.count()));
            placement.add(object("type", "minecraft:in_square"));
            placement.add(object("type", "minecraft:height_range", "height", object(
                    "type", "minecraft:uniform",
                    "min_inclusive", object("absolute", -64),
                    "max_inclusive", object("absolute", 0))));
            placement.add(object("type", "minecraft:biome"));
            return object("feature", id(fissure.name()).toString(), "placement", placement);
        }

        private static JsonObject biomeModifier(JsonArray features) {
            // The biome tag is written with a leading '#', and the features are placed during the
            // underground_ores generation step.
            return object(
                    "type", "neoforge:add_features",
                    "biomes", "#minecraft:is_overworld",
                    "features", features,
                    "step", "underground_ores");
        }

        /**
         * Builds a one-pool loot table with a single roll and a survives_explosion condition, so
         * blocks destroyed by an explosion may drop nothing.
         */
        private static JsonObject blockDrop(String itemId, int count) {
            JsonObject entry = object("type", "minecraft:item", "name", itemId);
            if (count != 1) {
                JsonArray functions = new JsonArray();
                functions.add(object("function", "minecraft:set_count", "count", count));
                entry.add("functions", functions);
            }

            JsonArray entries = new JsonArray();
            entries.add(entry);
            JsonArray conditions = new JsonArray();
            conditions.add(object("condition", "minecraft:survives_explosion"));
            JsonArray pools = new JsonArray();
            pools.add(object(
                    "rolls", 1,
                    "entries", entries,
                    "conditions", conditions));
            return object("type", "minecraft:block", "pools", pools);
        }

        private static JsonObject blockTag(List<DeferredBlock<Block>> blocks) {
            JsonArray values = new JsonArray();
            blocks.forEach(block -> values.add(block.getId().toString()));
            // With replace set to false, these values are merged with any other packs' entries for
            // the same tag instead of overriding them.
            return object("replace", false, "values", values);
        }

        /**
         * Every id lives in the mod's namespace, for example ore_fissures:add_ore_fissures.
         */
        private static ResourceLocation id(String path) {
            return ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, path);
        }

        // Builds a JSON object from alternating key/value arguments.
        private static JsonObject object(Object... entries) {
            JsonObject object = new JsonObject();
            // Arguments must come in pairs with String keys. An odd count throws
            // ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
            for (int i = 0; i < entries.length; i += 2) {
                String key = (String) entries[i];
                Object value = entries[i + 1];
                if (value instanceof String string) {
                    object.addProperty(key, string);
                } else if (value instanceof Number number) {
                    object.addProperty(key, number);
                } else if (value instanceof Boolean bool) {
                    object.addProperty(key, bool);
                } else if (value instanceof JsonObject jsonObject) {
                    object.add(key, jsonObject);
                } else if (value instanceof JsonArray jsonArray) {
                    object.add(key, jsonArray);
                } else {
                    // Null and any other type are rejected here instead of being written silently.
                    throw new IllegalArgumentException(
                            "Unsupported JSON value for " + key + ": " + value);
                }
            }
            return object;
        }
    }
}
