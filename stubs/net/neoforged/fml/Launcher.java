// Stand-in for the loader and the game: loads the mod once, then lists it, grows a block or runs data.
package net.neoforged.fml;

import com.example.examplemod.ExampleMod;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Launcher {
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final ModContainer CONTAINER =
            new ModContainer(ExampleMod.class.getAnnotation(Mod.class).value());
    public static final BlockPos CENTRE = new BlockPos(8, 8, 8);
    public static final List<BlockPos> SECTION = new ArrayList<>();

    static {
        for (int i = 0; i < 4096; i++) {
            SECTION.add(new BlockPos(i >> 8, (i >> 4) & 15, i & 15));
        }
        // The game's blocks are registered before any mod's.
        Blocks.AIR.defaultBlockState();
        new ExampleMod(MOD_BUS, CONTAINER);
        // Minecraft posts a RegisterEvent for every registry; here only these three are posted,
        // blocks first.
        MOD_BUS.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
        MOD_BUS.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        MOD_BUS.post(new RegisterEvent(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB));
    }

    public static void main(String[] args) {
        if (args.length == 0) {
            BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.namespace().equals(ExampleMod.MODID))
                    .forEach(id -> System.out.println("block " + id));
            BuiltInRegistries.ITEM.keySet().forEach(id -> System.out.println("item " + id));
            for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
                CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
                System.out.println("tab " + id + " title " + tab.getDisplayName().key() + " after " + tab.getTabsBefore()
                        + " icon " + BuiltInRegistries.ITEM.getKey(tab.getIconItem().item()));
                tab.getDisplayItems().forEach(
                        stack -> System.out.println("  " + BuiltInRegistries.ITEM.getKey(stack.item())));
            }
            CONTAINER.getConfigs().forEach(config ->
                    System.out.println("config " + config.type() + " " + config.fileName()));
        } else if (args[0].equals("grow") && args.length >= 3) {
            ServerLevel level = section(BuiltInRegistries.BLOCK.get(
                    ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, args[1])));
            RandomSource random = RandomSource.create(args.length == 4 ? Long.parseLong(args[3]) : 0);
            for (long tick = Long.parseLong(args[2]); tick > 0; tick--) {
                tick(level, random);
            }
            counts(level).forEach((id, count) -> System.out.println(id + " " + count));
        } else if (args[0].equals("data") && args.length == 2) {
            data(Path.of(args[1]));
        } else {
            throw new IllegalArgumentException("Usage: [grow NAME TICKS [SEED] | data DIR]");
        }
    }

    // A 16x16x16 section of plain deepslate with the given block at its centre.
    public static ServerLevel section(Block centre) {
        ServerLevel level = new ServerLevel();
        SECTION.forEach(pos -> level.setBlock(pos, Blocks.DEEPSLATE.defaultBlockState(), Block.UPDATE_ALL));
        level.setBlock(CENTRE, centre.defaultBlockState(), Block.UPDATE_ALL);
        return level;
    }

    // One game tick: three random positions in the section, the game's default random tick speed.
    public static void tick(ServerLevel level, RandomSource random) {
        // Minecraft repeats this for each section of every ticking chunk and also ticks fluids;
        // here there is one section only.
        for (int i = 0; i < 3; i++) {
            BlockPos pos = SECTION.get(random.nextInt(SECTION.size()));
            BlockState state = level.getBlockState(pos);
            if (state.isRandomlyTicking()) {
                state.randomTick(level, pos, random);
            }
        }
    }

    public static Map<String, Integer> counts(ServerLevel level) {
        Map<String, Integer> counts = new TreeMap<>();
        SECTION.forEach(pos -> counts.merge(
                BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).block()).toString(), 1, Integer::sum));
        return counts;
    }

    // A data run with server data, written to dir in the datapack layout.
    public static void data(Path dir) {
        DataGenerator generator = new DataGenerator(dir);
        MOD_BUS.post(new GatherDataEvent(generator, true));
        // Writes every file on each run; Minecraft's data run skips files whose content hash is
        // unchanged.
        generator.run((path, data) -> {
            Files.createDirectories(path.getParent());
            Files.write(path, data);
            System.out.println("wrote " + dir.relativize(path));
        });
    }
}
