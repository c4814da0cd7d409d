// Stand-in for Minecraft's PackOutput.
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

public record PackOutput(Path root) {
    // A data pack is the only target the mod writes.
    public PathProvider createPathProvider(Target target, String kind) {
        return new PathProvider(root.resolve("data"), kind);
    }

    public enum Target {
        DATA_PACK
    }

    public record PathProvider(Path root, String kind) {
        public Path json(ResourceLocation id) {
            return root.resolve(id.namespace()).resolve(kind).resolve(id.path() + ".json");
        }
    }
}
