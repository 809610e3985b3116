/*
 * Describes one related video as seven numbered fields: five byte strings (id, title, page and
 * image URLs, vid) and two ints. It is the element type of EpisodesResponse field 10. writeFields
 * skips null byte strings and always writes duration and strategy, and readFields restores every
 * field by the same numbers.
 */
package com.MelvaLor.mini.infoflow.main.business.media.drama.protocol;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.StructData;
import com.uc.base.data.core.ProtocolStruct;

public final class RelatedVideo extends ProtocolStruct {
    public ByteString id;
    public ByteString title;
    public ByteString pageUrl;
    public ByteString imgUrl;
    public int duration;
    public int strategy;
    public ByteString vid;

    @Override
    protected final StructData createDescriptor() {
        StructData descriptor = new StructData(BaseStruct.keepNames ? "RelatedVideo" : "", 50);
        descriptor.addField(1, BaseStruct.keepNames ? "id" : "", 2, 12);
        descriptor.addField(2, BaseStruct.keepNames ? "title" : "", 2, 12);
        // Fields 3 and 4 record the snake_case names page_url and img_url, which differ from the
        // Java names; keep the strings when renaming.
        descriptor.addField(3, BaseStruct.keepNames ? "page_url" : "", 2, 12);
        descriptor.addField(4, BaseStruct.keepNames ? "img_url" : "", 1, 12);
        descriptor.addField(5, BaseStruct.keepNames ? "duration" : "", 1, 1);
        descriptor.addField(6, BaseStruct.keepNames ? "strategy" : "", 1, 1);
        descriptor.addField(7, BaseStruct.keepNames ? "vid" : "", 1, 12);
        return descriptor;
    }

    @Override
    protected final boolean writeFields(StructData data) {
        if (this.id != null) {
            data.setBytes(1, this.id);
        }
        if (this.title != null) {
            data.setBytes(2, this.title);
        }
        if (this.pageUrl != null) {
            data.setBytes(3, this.pageUrl);
        }
        if (this.imgUrl != null) {
            data.setBytes(4, this.imgUrl);
        }
        // Both ints are written even when they are 0.
        data.setInt(5, this.duration);
        data.setInt(6, this.strategy);
        if (this.vid != null) {
            data.setBytes(7, this.vid);
        }
        return true;
    }

    @Override
    protected final boolean readFields(StructData data) {
        // Every field is reassigned on read, so a reused instance keeps nothing from its earlier
        // contents.
        this.id = data.getBytes(1);
        this.title = data.getBytes(2);
        this.pageUrl = data.getBytes(3);
        this.imgUrl = data.getBytes(4);
        this.duration = data.getInt(5);
        this.strategy = data.getInt(6);
        this.vid = data.getBytes(7);
        return true;
    }

    @Override
    protected final BaseStruct createChild(int i) {
        // Returns a new instance for any id.
        return new RelatedVideo();
    }
}
