// Stand-in for Minecraft's DataGenerator.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path root) {
        this.packOutput = new PackOutput(root);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    public void addProvider(DataProvider provider) {
        providers.add(provider);
    }

    /**
     * Minecraft's own run() takes no argument and builds its own cached output.
     */
    public void run(CachedOutput output) {
        providers.forEach(provider -> provider.run(output).join());
    }
}
