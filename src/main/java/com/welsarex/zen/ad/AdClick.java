package com.welsarex.zen.ad;

/**
 * The clickable part of a fetched native ad, as its network hands it over.
 */
public interface AdClick {
}
