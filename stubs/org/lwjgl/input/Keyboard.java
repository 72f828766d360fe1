// Stand-in for LWJGL 2's keyboard, which reads a native display's keys: it holds the current key event,
// which the host sets.
package org.lwjgl.input;

public class Keyboard {
    public static final int KEY_ESCAPE = 1, KEY_V = 47, KEY_LEFT = 203, KEY_RIGHT = 205;
    private static int key;
    private static boolean down;

    public static void event(int code, boolean pressed) {
        key = code;
        down = pressed;
    }

    public static boolean getEventKeyState() { return down; }
    public static int getEventKey() { return key; }
    public static void enableRepeatEvents(boolean on) {}
}
