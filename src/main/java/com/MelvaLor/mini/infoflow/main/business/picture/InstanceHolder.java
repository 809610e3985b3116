/*
 * Holds the single PicZipLoader, created when getInstance first loads this class.
 */
package com.MelvaLor.mini.infoflow.main.business.picture;

final class InstanceHolder {
   static PicZipLoader instance;

   static {
      instance = new PicZipLoader();
   }
}
