// Stands in for Minecraft's player: the held stack, and what it was given and shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Effects are only appended, never merged as in Minecraft, and addItem returns nothing instead of
 * whether the stack fit.
 */
public class Player extends LivingEntity {
    public ItemStack mainHand = ItemStack.EMPTY;
    public final List<MobEffectInstance> effects = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();
    public final List<String> chat = new ArrayList<>();
    public final List<String> overlay = new ArrayList<>();

    public Player(Level level) {
        super(level);
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void addEffect(MobEffectInstance effect) {
        effects.add(effect);
    }

    public void addItem(ItemStack stack) {
        items.add(stack);
    }

    public void sendSystemMessage(Component message) {
        chat.add(message.getString());
    }

    public void sendOverlayMessage(Component message) {
        overlay.add(message.getString());
    }
}
