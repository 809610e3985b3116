/*
 * Opens the info_flow database once and hands the same SQLiteDatabase to seven table stores. The
 * stores are built as field initializers, before the constructor body runs, because
 * getWritableDatabase may call back into InfoFlowDbHelper.onCreate or onUpgrade, and those reach
 * the stores through this object. If opening throws, database stays null and no store receives it.
 */
package com.MelvaLor.mini.infoflow.data.db.store;

import android.database.sqlite.SQLiteDatabase;

import com.MelvaLor.mini.infoflow.config.InfoFlowManager;
import com.google.a.a.a.a.a.a_2;

public class InfoFlowDatabase {
    static final String TAG = InfoFlowDatabase.class.getName();
    public ChannelTable channelTable = new ChannelTable();
    public NewsListStore newsTable = new NewsListStore();
    public ReadStatusStore readStatusTable = new ReadStatusStore();
    public CityTable cityTable = new CityTable();
    public VideoChannelStore videoChannelTable = new VideoChannelStore();
    public GeneralDataStore kvPackageTable = new GeneralDataStore();
    public ChannelStore channelStore = new ChannelStore();
    public InfoFlowDbHelper cityDbHelper = new InfoFlowDbHelper(this, InfoFlowManager.getInstance().getContext(), "info_flow");
    public SQLiteDatabase database;

    public InfoFlowDatabase() {
        try {
            this.database = this.cityDbHelper.getWritableDatabase();
            this.channelTable.setDatabase(this.database);
            this.newsTable.setDatabase(this.database);
            this.readStatusTable.setDatabase(this.database);
            this.cityTable.setDatabase(this.database);
            this.videoChannelTable.setDatabase(this.database);
            this.kvPackageTable.setDatabase(this.database);
            this.channelStore.setDatabase(this.database);
        } catch (Throwable th) {
            a_2.a();
        }
    }
}
