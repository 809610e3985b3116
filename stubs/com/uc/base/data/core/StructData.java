/* Stand-in: the vendor struct format's field record. Fields are kept by number; toBytes/parse
 * write and read a tagged binary form of our own (the struct's name and type id, then each field's
 * number, type tag and value; nested structs and repeated fields inline). */
package com.uc.base.data.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StructData {
    private static final int T_INT = 1, T_LONG = 2, T_BOOL = 3, T_BYTES = 4, T_STRUCT = 6, T_LIST = 7;

    public final String name;
    public final int typeId;
    /** The type id under the name the older callers read. */
    public final int id;
    /** The record of the next type in a chain; the readers walk it to their own type id. */
    public StructData next;
    private final Map<Integer, Object> values = new TreeMap<>();

    public StructData(String name, int typeId) {
        this.name = name == null ? "" : name;
        this.typeId = typeId;
        this.id = typeId;
    }

    /** Describes a field (mode 1 optional, 2 required, 3 repeated; type 1 int, 11 bool, 12 bytes). */
    public void addField(int no, String name, int mode, int type) {
    }

    public void addField(int no, String name, int mode, BaseStruct prototype) {
    }

    public void addMessageField(int no, String name, int mode, BaseStruct prototype) {
    }

    public void setInt(int no, int value) {
        values.put(no, value);
    }

    public void setInt(int no, String name, int value) {
        setInt(no, value);
    }

    public void setLong(int no, long value) {
        values.put(no, value);
    }

    public void setBoolean(int no, boolean value) {
        values.put(no, value);
    }

    public void setBoolean(int no, String name, boolean value) {
        setBoolean(no, value);
    }

    public void setBytes(int no, ByteString value) {
        if (value != null) {
            values.put(no, value);
        }
    }

    public void setBytes(int no, String name, ByteString value) {
        setBytes(no, value);
    }

    public void setString(int no, String name, String value) {
        setBytes(no, ByteString.fromString(value));
    }

    public void set(int no, String name, String value) {
        setBytes(no, ByteString.fromString(value));
    }

    public void set(int no, String name, int value) {
        setInt(no, value);
    }

    public void set(int no, String name, long value) {
        setLong(no, value);
    }

    public void set(int no, String name, boolean value) {
        setBoolean(no, value);
    }

    public void setStruct(int no, String name, BaseStruct value) {
        if (value != null) {
            values.put(no, value.toStructData());
        }
    }

    public void setMessage(int no, String name, BaseStruct value) {
        setStruct(no, name, value);
    }

    @SuppressWarnings("unchecked")
    public void addItem(int no, BaseStruct item) {
        if (item == null) {
            return;
        }
        Object list = values.get(no);
        if (!(list instanceof List)) {
            list = new ArrayList<>();
            values.put(no, list);
        }
        ((List<Object>) list).add(item.toStructData());
    }

    public void addItem(int no, String name, BaseStruct item) {
        addItem(no, item);
    }

    public void addStruct(int no, String name, BaseStruct item) {
        addItem(no, item);
    }

    public void addListItem(int no, String name, BaseStruct item) {
        addItem(no, item);
    }

    public int getInt(int no) {
        Object v = values.get(no);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public long getLong(int no) {
        Object v = values.get(no);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public boolean getBoolean(int no) {
        return Boolean.TRUE.equals(values.get(no));
    }

    public ByteString getBytes(int no) {
        Object v = values.get(no);
        return v instanceof ByteString ? (ByteString) v : null;
    }

    public String getString(int no) {
        ByteString v = getBytes(no);
        return v == null ? null : v.toString();
    }

    public int getCount(int no) {
        Object v = values.get(no);
        return v instanceof List ? ((List<?>) v).size() : 0;
    }

    public int getListSize(int no) {
        return getCount(no);
    }

    /** The index-th item of a repeated field, read into a new struct made by the prototype. */
    public BaseStruct getItem(int no, int index, BaseStruct prototype) {
        Object v = values.get(no);
        if (!(v instanceof List) || index < 0 || index >= ((List<?>) v).size()) {
            return null;
        }
        return prototype.fromStructData((StructData) ((List<?>) v).get(index));
    }

    public BaseStruct getStruct(int no, int index, BaseStruct prototype) {
        return getItem(no, index, prototype);
    }

    public BaseStruct getListItem(int no, int index, BaseStruct prototype) {
        return getItem(no, index, prototype);
    }

    /** A nested struct set by setStruct/setMessage, read into a new struct made by the prototype. */
    public BaseStruct getStruct(int no, BaseStruct prototype) {
        Object v = values.get(no);
        return v instanceof StructData ? prototype.fromStructData((StructData) v) : null;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            write(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Returns null when the bytes are not a struct. */
    public static StructData parse(byte[] data) {
        if (data == null) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            StructData result = read(in);
            return in.available() == 0 ? result : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void write(DataOutputStream out) throws IOException {
        out.writeUTF(name);
        out.writeInt(typeId);
        out.writeInt(values.size());
        for (Map.Entry<Integer, Object> e : values.entrySet()) {
            out.writeInt(e.getKey());
            writeValue(out, e.getValue());
        }
    }

    private static void writeValue(DataOutputStream out, Object v) throws IOException {
        if (v instanceof Integer) {
            out.writeByte(T_INT);
            out.writeInt((Integer) v);
        } else if (v instanceof Long) {
            out.writeByte(T_LONG);
            out.writeLong((Long) v);
        } else if (v instanceof Boolean) {
            out.writeByte(T_BOOL);
            out.writeBoolean((Boolean) v);
        } else if (v instanceof ByteString) {
            byte[] b = ((ByteString) v).getBytes();
            out.writeByte(T_BYTES);
            out.writeInt(b.length);
            out.write(b);
        } else if (v instanceof StructData) {
            out.writeByte(T_STRUCT);
            ((StructData) v).write(out);
        } else {
            List<?> list = (List<?>) v;
            out.writeByte(T_LIST);
            out.writeInt(list.size());
            for (Object item : list) {
                writeValue(out, item);
            }
        }
    }

    private static StructData read(DataInputStream in) throws IOException {
        StructData data = new StructData(in.readUTF(), in.readInt());
        for (int n = in.readInt(); n > 0; n--) {
            int no = in.readInt();
            data.values.put(no, readValue(in));
        }
        return data;
    }

    private static Object readValue(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case T_INT:
                return in.readInt();
            case T_LONG:
                return in.readLong();
            case T_BOOL:
                return in.readBoolean();
            case T_BYTES:
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return new ByteString(b);
            case T_STRUCT:
                return read(in);
            case T_LIST:
                int size = in.readInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(in));
                }
                return list;
            default:
                throw new IOException("bad field tag");
        }
    }
}
