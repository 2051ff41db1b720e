package com.peldatra.libreria.flowtext;

/**
 * The format of a text fragment of a Block.
 */
public class FragmentFormat {
}
