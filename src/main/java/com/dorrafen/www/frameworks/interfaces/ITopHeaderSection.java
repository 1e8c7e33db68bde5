/*
 * Contract for building a header section string for a given position of generic type.
 */
package com.dorrafen.www.frameworks.interfaces;

public interface ITopHeaderSection<T>{

    public String getTopHeaderSection(T position);
}
