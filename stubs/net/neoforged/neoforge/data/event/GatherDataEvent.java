// Stand-in for NeoForge's GatherDataEvent.
package net.neoforged.neoforge.data.event;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.neoforged.bus.api.Event;

public class GatherDataEvent extends Event {
    private final DataGenerator generator;
    private final boolean includeServer;

    public GatherDataEvent(DataGenerator generator, boolean includeServer) {
        this.generator = generator;
        this.includeServer = includeServer;
    }

    public boolean includeServer() {
        return includeServer;
    }

    public DataGenerator getGenerator() {
        return generator;
    }

    public void addProvider(DataProvider provider) {
        generator.addProvider(provider);
    }
}
