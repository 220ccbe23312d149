// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodCall (Flutter SDK, not
// served by any registry): a method name and its decoded arguments.
package io.flutter.plugin.common;

public final class MethodCall {

    public final String method;

    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        if (method == null) {
            throw new IllegalArgumentException("method must not be null");
        }
        this.method = method;
        this.arguments = arguments;
    }
}
