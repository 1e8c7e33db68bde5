/* Stand-in for the RongCloud IMKit 2.x: a module of the input bar's extensions (plug-ins, emoticons). */
package io.rong.imkit;

public interface IExtensionModule {
}
