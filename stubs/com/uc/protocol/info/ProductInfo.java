/* Stand-in: the vendor protocol's product header struct, sent with every video-parsing request. */
package com.uc.protocol.info;

import com.uc.base.data.core.BaseStruct;
import com.uc.base.data.core.ByteString;
import com.uc.base.data.core.ProtocolStruct;
import com.uc.base.data.core.StructData;

public class ProductInfo extends ProtocolStruct {
    private final String[] texts = new String[14];
    private int screenWidth;
    private int screenHeight;
    public ByteString encodedDeviceId;

    public void setSn(String v) { texts[0] = v; }
    public void setPlatform(String v) { texts[1] = v; }
    public void setVersion(String v) { texts[2] = v; }
    public void setDeviceId(String v) { texts[3] = v; }
    public void setProductId(String v) { texts[4] = v; }
    public void setBuildSeq(String v) { texts[5] = v; }
    public void setProductName(String v) { texts[6] = v; }
    public void setLanguage(String v) { texts[7] = v; }
    public void setProtocolVersion(String v) { texts[8] = v; }
    public void setImsi(String v) { texts[9] = v; }
    public void setChannel(String v) { texts[10] = v; }
    public void setUtdid(String v) { texts[11] = v; }
    public void setAid(String v) { texts[12] = v; }
    public void setExtra(String v) { texts[13] = v; }
    public void setScreenWidth(int v) { screenWidth = v; }
    public void setScreenHeight(int v) { screenHeight = v; }

    @Override
    protected StructData createDescriptor() {
        return new StructData("ProductInfo", 50);
    }

    @Override
    protected boolean writeFields(StructData data) {
        for (int i = 0; i < texts.length; i++) {
            data.setBytes(i + 1, ByteString.fromString(texts[i]));
        }
        data.setInt(20, screenWidth);
        data.setInt(21, screenHeight);
        data.setBytes(22, encodedDeviceId);
        return true;
    }

    @Override
    protected boolean readFields(StructData data) {
        for (int i = 0; i < texts.length; i++) {
            texts[i] = data.getString(i + 1);
        }
        screenWidth = data.getInt(20);
        screenHeight = data.getInt(21);
        encodedDeviceId = data.getBytes(22);
        return true;
    }

    @Override
    protected BaseStruct createChild(int typeId) {
        return new ProductInfo();
    }
}
