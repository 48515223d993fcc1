package edu.bu.lite.spex.test;

import java.util.Stack;

/**
 * Error reporting to System.err. Names pushed with push() are put before each message,
 * e.g. "addFromFile: message".
 */
public class DebugOutput {
    private static final Stack<String> context = new Stack<>();

    private static String prefix() {
        return context.isEmpty() ? "" : String.join(": ", context) + ": ";
    }

    public static synchronized void push(String name) {
        context.push(name);
    }

    public static synchronized void pop() {
        if (!context.isEmpty()) {
            context.pop();
        }
    }

    /** Prints the throwable under the current context, then pops. */
    public static synchronized void pop(Throwable t) {
        printError(t);
        pop();
    }

    public static synchronized void printError(String message) {
        System.err.println(prefix() + message);
    }

    public static synchronized void printError(Throwable t) {
        System.err.print(prefix());
        t.printStackTrace(System.err);
    }

    public static synchronized void printError(String message, Throwable t) {
        printError(message);
        t.printStackTrace(System.err);
    }

    public static synchronized void handleUserError(String message) {
        System.err.println("User error: " + prefix() + message);
    }
}
