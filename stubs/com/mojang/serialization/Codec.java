// Stands in for DataFixerUpper's Codec: only the two codecs the mod names.
package com.mojang.serialization;

public interface Codec<T> {
    Codec<Integer> INT = new Codec<>() {};
    Codec<String> STRING = new Codec<>() {};
}
