// Stand-in for Minecraft's CreativeModeTab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class CreativeModeTab {
    private Component displayName;
    private List<ResourceLocation> tabsBefore;
    private Supplier<ItemStack> iconGenerator;
    private BiConsumer<Object, Consumer<ItemLike>> displayItemsGenerator;

    public static CreativeModeTab builder() {
        return new CreativeModeTab();
    }

    public CreativeModeTab title(Component displayName) {
        this.displayName = displayName;
        return this;
    }

    @SafeVarargs
    public final CreativeModeTab withTabsBefore(ResourceKey<CreativeModeTab>... tabs) {
        this.tabsBefore = Arrays.stream(tabs).map(ResourceKey::location).toList();
        return this;
    }

    public CreativeModeTab icon(Supplier<ItemStack> iconGenerator) {
        this.iconGenerator = iconGenerator;
        return this;
    }

    public CreativeModeTab displayItems(BiConsumer<Object, Consumer<ItemLike>> displayItemsGenerator) {
        this.displayItemsGenerator = displayItemsGenerator;
        return this;
    }

    public CreativeModeTab build() {
        return this;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public List<ResourceLocation> getTabsBefore() {
        return tabsBefore;
    }

    /**
     * Minecraft caches the icon; this regenerates it on each call.
     */
    public ItemStack getIconItem() {
        return iconGenerator.get();
    }

    /**
     * Minecraft returns the contents of its last build; this reruns the generator on each call,
     * with null parameters.
     */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        displayItemsGenerator.accept(null, item -> items.add(item.asItem().getDefaultInstance()));
        return items;
    }
}
