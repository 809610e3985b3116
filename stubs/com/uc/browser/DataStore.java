/* Stand-in: the vendor's record store, written from its callers. Keeps each record (a com.uc.base.data.core
 * struct) as its bytes in a file of the app: files/datastore/<namespace>/<key>. */
package com.uc.browser;

import com.uc.base.data.core.BaseStruct;
import com.uc.common.util.app.AppContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public final class DataStore {
    private static File file(String namespace, String key) {
        return new File(new File(new File(AppContextProvider.getAppContext().getFilesDir(), "datastore"), namespace), key);
    }

    public static boolean save(String namespace, String key, BaseStruct record) {
        File file = file(namespace, key);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(record.toByteArray());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The stored record, or null when there is none or it does not read as one of type. */
    public static <T extends BaseStruct> T load(String namespace, String key, Class<T> type) throws DataStoreException {
        File file = file(namespace, key);
        if (!file.exists()) {
            return null;
        }
        try {
            T record = type.getDeclaredConstructor().newInstance();
            return record.parseFrom(Files.readAllBytes(file.toPath())) ? record : null;
        } catch (IOException | ReflectiveOperationException e) {
            throw new DataStoreException("cannot load " + namespace + "/" + key, e);
        }
    }
}
