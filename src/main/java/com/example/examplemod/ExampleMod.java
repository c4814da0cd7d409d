/*
 * Registers a NeoForge mod that adds eight fissure blocks and four dense gem ore blocks, each with
 * a block item, plus a creative tab that lists them all. Fissure blocks receive random ticks, and
 * on about one tick in four they probe up to eight nearby positions and turn the first plain
 * deepslate found into their ore. Four fissures grow vanilla deepslate ores and the other four
 * grow this mod's dense ores. The constructor attaches the three deferred registers and the data
 * generation listener to the mod event bus, and it registers the common config.
 */
package com.example.examplemod;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(ExampleMod.MODID)
public class ExampleMod {
    /**
     * Also the namespace for every registry id here and for every datapack file id built in
     * ModDataGenerators.
     */
    public static final String MODID = "ore_fissures";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Deferred registers only collect entries; nothing is created until they are attached to the
     * mod bus in the constructor.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * Dense ores differ from one another only in map colour; their drops come from the generated
     * loot tables.
     */
    public static final DeferredBlock<Block> DENSE_DIAMOND_ORE =
            registerDenseOre("dense_diamond_ore", MapColor.DIAMOND);
    public static final DeferredBlock<Block> DENSE_EMERALD_ORE =
            registerDenseOre("dense_emerald_ore", MapColor.EMERALD);
    public static final DeferredBlock<Block> DENSE_LAPIS_ORE =
            registerDenseOre("dense_lapis_ore", MapColor.LAPIS);
    public static final DeferredBlock<Block> DENSE_REDSTONE_ORE =
            registerDenseOre("dense_redstone_ore", MapColor.FIRE);

    /**
     * The ore state is a supplier and is only resolved when a random tick runs, which is after all
     * blocks are registered.
     */
    public static final DeferredBlock<Block> COAL_FISSURE = registerFissure(
            "coal_fissure", () -> Blocks.DEEPSLATE_COAL_ORE.defaultBlockState());
    public static final DeferredBlock<Block> COPPER_FISSURE = registerFissure(
            "copper_fissure", () -> Blocks.DEEPSLATE_COPPER_ORE.defaultBlockState());
    public static final DeferredBlock<Block> IRON_FISSURE = registerFissure(
            "iron_fissure", () -> Blocks.DEEPSLATE_IRON_ORE.defaultBlockState());
    public static final DeferredBlock<Block> GOLD_FISSURE = registerFissure(
            "gold_fissure", () -> Blocks.DEEPSLATE_GOLD_ORE.defaultBlockState());
    /**
     * Gem fissures grow this mod's dense ores instead of vanilla ore blocks, so the dense ores
     * must be registered for these suppliers to resolve.
     */
    public static final DeferredBlock<Block> DIAMOND_FISSURE = registerFissure(
            "diamond_fissure", () -> DENSE_DIAMOND_ORE.get().defaultBlockState());
    public static final DeferredBlock<Block> EMERALD_FISSURE = registerFissure(
            "emerald_fissure", () -> DENSE_EMERALD_ORE.get().defaultBlockState());
    public static final DeferredBlock<Block> LAPIS_FISSURE = registerFissure(
            "lapis_fissure", () -> DENSE_LAPIS_ORE.get().defaultBlockState());
    public static final DeferredBlock<Block> REDSTONE_FISSURE = registerFissure(
            "redstone_fissure", () -> DENSE_REDSTONE_ORE.get().defaultBlockState());

    /**
     * The order of these lists sets the order of the creative tab entries and of the generated
     * loot tables and tags.
     */
    public static final List<DeferredBlock<Block>> FISSURES = List.of(
            COAL_FISSURE, COPPER_FISSURE, IRON_FISSURE, GOLD_FISSURE,
            DIAMOND_FISSURE, EMERALD_FISSURE, LAPIS_FISSURE, REDSTONE_FISSURE);
    public static final List<DeferredBlock<Block>> DENSE_GEM_ORES = List.of(
            DENSE_DIAMOND_ORE, DENSE_EMERALD_ORE, DENSE_LAPIS_ORE, DENSE_REDSTONE_ORE);

    /**
     * The tab sits after the natural blocks tab. Its icon is the diamond fissure's item, looked up
     * lazily.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ORE_FISSURES_TAB =
            CREATIVE_MODE_TABS.register("ore_fissures", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.ore_fissures"))
                    .withTabsBefore(CreativeModeTabs.NATURAL_BLOCKS)
                    .icon(() -> DIAMOND_FISSURE.asItem().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // All fissures are listed first, then the dense ores.
                        FISSURES.forEach(block -> output.accept(block.get()));
                        DENSE_GEM_ORES.forEach(block -> output.accept(block.get()));
                    })
                    .build());

    public ExampleMod(IEventBus modEventBus, ModContainer modContainer) {
        // Hooks datapack generation so that it runs when the data generation event fires.
        modEventBus.addListener(ModDataGenerators::gatherData);
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        // Config.SPEC is registered as a COMMON config.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Registers a fissure block and a matching block item under the same name. The supplier is
     * passed through unchanged to FissureBlock.
     */
    private static DeferredBlock<Block> registerFissure(
            String name,
            Supplier<BlockState> oreState) {
        DeferredBlock<Block> block = BLOCKS.register(
                name, () -> new FissureBlock(oreState, fissureProperties()));
        ITEMS.registerSimpleBlockItem(name, block);
        return block;
    }

    /**
     * Registers a plain block with dense ore properties and a matching block item.
     */
    private static DeferredBlock<Block> registerDenseOre(String name, MapColor color) {
        DeferredBlock<Block> block = BLOCKS.registerSimpleBlock(name, denseOreProperties(color));
        ITEMS.registerSimpleBlockItem(name, block);
        return block;
    }

    /**
     * Without randomTicks the game never calls FissureBlock.randomTick, so fissures would never
     * grow ore. The block is harder than a dense ore (5.0 against 4.5) and resists explosions
     * better (6.0 against 3.0).
     */
    private static BlockBehaviour.Properties fissureProperties() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.DEEPSLATE)
                .requiresCorrectToolForDrops()
                .strength(5.0F, 6.0F)
                .sound(SoundType.DEEPSLATE)
                .randomTicks();
    }

    private static BlockBehaviour.Properties denseOreProperties(MapColor color) {
        return BlockBehaviour.Properties.of()
                .mapColor(color)
                .requiresCorrectToolForDrops()
                .strength(4.5F, 3.0F)
                .sound(SoundType.DEEPSLATE);
    }

    /**
     * Deepslate-like block that slowly converts nearby deepslate into the ore state given by its
     * supplier.
     */
    public static final class FissureBlock extends Block {
        /**
         * Growth runs on one random tick in GROWTH_CHANCE, and each run makes at most
         * GROWTH_ATTEMPTS probes.
         */
        private static final int GROWTH_CHANCE = 4;
        private static final int GROWTH_ATTEMPTS = 8;

        private final Supplier<BlockState> oreState;

        private FissureBlock(
                Supplier<BlockState> oreState,
                BlockBehaviour.Properties properties) {
            super(properties);
            this.oreState = oreState;
        }

        // Occasionally turns one nearby deepslate block into this fissure's ore.
        @Override
        protected void randomTick(
                BlockState state,
                ServerLevel level,
                BlockPos pos,
                RandomSource random) {
            // nextInt(4) returns 0 for one of its four values, so about 25% of random ticks go on
            // to probe.
            if (random.nextInt(GROWTH_CHANCE) != 0) {
                return;
            }

            // Each probe picks an offset in a 7×5×7 box centred on the fissure, such as (2, -1,
            // -3). The zero offset hits the fissure itself, which is not deepslate and is skipped.
            // If all eight probes miss, the tick ends with no change.
            for (int attempt = 0; attempt < GROWTH_ATTEMPTS; attempt++) {
                BlockPos target = pos.offset(
                        random.nextIntBetweenInclusive(-3, 3),
                        random.nextIntBetweenInclusive(-2, 2),
                        random.nextIntBetweenInclusive(-3, 3));
                // Only the plain deepslate block qualifies; tuff, stone, other ores and air are
                // skipped.
                if (!level.getBlockState(target).is(Blocks.DEEPSLATE)) {
                    continue;
                }

                // UPDATE_ALL notifies neighbours and clients. The return means at most one block
                // is converted per tick.
                level.setBlock(target, oreState.get(), Block.UPDATE_ALL);
                return;
            }
        }
    }
}
