/* Stand-in: the vendor struct format's base for structs sent over the network. */
package com.uc.base.data.core;

public abstract class ProtocolStruct extends BaseStruct {
}
