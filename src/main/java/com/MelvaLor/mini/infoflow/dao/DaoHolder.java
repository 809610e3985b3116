/*
 * Holds the single DaoManager, created when this class first loads.
 */
package com.MelvaLor.mini.infoflow.dao;

 final class DaoHolder {
     static final DaoManager INSTANCE = new DaoManager();
 }
