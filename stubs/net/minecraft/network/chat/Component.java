// Stands in for Minecraft's text component: plain text.
package net.minecraft.network.chat;

public class Component {
    private final StringBuilder text;

    private Component(String text) {
        this.text = new StringBuilder(text);
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component empty() {
        return literal("");
    }

    public Component append(Component sibling) {
        // Copies the sibling's text now; Minecraft keeps the sibling itself.
        text.append(sibling.getString());
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
