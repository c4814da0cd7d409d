// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final boolean isRandomlyTicking;

    protected BlockBehaviour(Properties properties) {
        this.isRandomlyTicking = properties.isRandomlyTicking;
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    public static final class Properties {
        private boolean isRandomlyTicking;

        public static Properties of() {
            return new Properties();
        }

        /**
         * Minecraft stores these; here only randomTicks is kept, and the others ignore their
         * arguments.
         */
        public Properties mapColor(MapColor color) {
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties sound(SoundType soundType) {
            return this;
        }

        public Properties randomTicks() {
            this.isRandomlyTicking = true;
            return this;
        }
    }
}
