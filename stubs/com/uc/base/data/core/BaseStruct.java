/* Stand-in: the vendor struct format's base. A struct describes itself (createDescriptor), writes
 * its fields into a StructData (writeFields) and reads them back (readFields); toByteArray and
 * parseFrom(byte[]) carry it as bytes. The hooks are also answered under the names the other
 * callers use (createNode/createRecord/createStruct, writeTo/serializeTo, readFrom/parseFrom,
 * createInstance/createEntity, getDataType); each subclass overrides one name of each. */
package com.uc.base.data.core;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseStruct {
    /** Field names are written only for debugging; the numbers carry the data. */
    public static boolean keepNames = false;
    public static final boolean KEEP_FIELD_NAMES = false;
    public static final boolean keepFieldNames = false;

    private static final Map<Integer, Class<?>> TYPES = new HashMap<>();

    /** Registers a storable type under its seed id and gives the id back. */
    protected static int makeTypeId(int seed, Class<?> type) {
        synchronized (TYPES) {
            TYPES.put(seed, type);
        }
        return seed;
    }

    protected static int registerId(int seed, Class<?> type) {
        return makeTypeId(seed, type);
    }

    protected static int registerType(int seed, Class<?> type) {
        return makeTypeId(seed, type);
    }

    /** 1 for a registered storable type id, 0 otherwise. */
    protected static int getTypeCategory(int id) {
        synchronized (TYPES) {
            return TYPES.containsKey(id) ? 1 : 0;
        }
    }

    protected static int getIdType(int id) {
        return getTypeCategory(id);
    }

    protected StructData createDescriptor() {
        return createNode();
    }

    protected StructData createNode() {
        return createRecord();
    }

    protected StructData createRecord() {
        return createStruct();
    }

    protected StructData createStruct() {
        return new StructData("", 0);
    }

    protected boolean writeFields(StructData data) {
        return writeTo(data);
    }

    protected boolean writeTo(StructData data) {
        return serializeTo(data);
    }

    protected boolean serializeTo(StructData data) {
        return false;
    }

    protected boolean readFields(StructData data) {
        return readFrom(data);
    }

    protected boolean readFrom(StructData data) {
        return parseFrom(data);
    }

    protected boolean parseFrom(StructData data) {
        return false;
    }

    protected BaseStruct createChild(int typeId) {
        return createInstance(typeId);
    }

    protected BaseStruct createInstance(int typeId) {
        return createEntity(typeId);
    }

    protected BaseStruct createEntity(int typeId) {
        return null;
    }

    public byte getKind() {
        return getDataType();
    }

    public byte getDataType() {
        return 1;
    }

    public final StructData toStructData() {
        StructData data = createDescriptor();
        writeFields(data);
        return data;
    }

    /** A new struct of this kind (or this one when it makes none) filled from data. */
    final BaseStruct fromStructData(StructData data) {
        BaseStruct item = createChild(data.typeId);
        if (item == null) {
            item = this;
        }
        item.readFields(data);
        return item;
    }

    /** The nested struct in field no of data, read into a new struct of this kind; null if absent. */
    public BaseStruct readFrom(StructData data, int no) {
        return data == null ? null : data.getStruct(no, this);
    }

    public final byte[] toByteArray() {
        return toStructData().toBytes();
    }

    /** False when the bytes are not a struct or the struct refuses them. */
    public final boolean parseFrom(byte[] bytes) {
        StructData data = StructData.parse(bytes);
        return data != null && readFields(data);
    }
}
