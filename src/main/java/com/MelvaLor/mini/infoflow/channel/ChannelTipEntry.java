/*
 * Record of one tip channel, made of an id and a type letter. Equality and the hash use only
 * channelId, so a HashSet keeps one entry per id whatever its type.
 */
package com.MelvaLor.mini.infoflow.channel;

final class ChannelTipEntry {
   long channelId;
   String type;

   @Override
   public final int hashCode() {
      byte prime = 31;
      int result = 1;
      // Folds the 64-bit id into an int: id 5 gives 31 + 5 = 36, and id 2^32 gives 31 + 1 = 32.
      result = prime * result + (int)(this.channelId ^ this.channelId >>> 32);
      return result;
   }

   @Override
   public final boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(obj == null) {
         return false;
      } else if(this.getClass() != obj.getClass()) {
         return false;
      } else {
         ChannelTipEntry other = (ChannelTipEntry)obj;
         if(this.channelId != other.channelId) {
            return false;
         } else {
            return true;
         }
      }
   }
}
