package com.hp.mx.cli2.mxcollection;

/**
 * Constants of the mxcollection command-line tools.
 */
public interface CollectionCLIConstants_t
{
}
