/*
 * Carries the token answer: readFrom reads the token string from tag 0, getSToken hands it out,
 * and writeTo writes it back at the same tag only when it is not null.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer of "pushregister"/"getToken": the token the app is known by.
 */
public final class RegisteTokenRsp extends JceStruct implements Cloneable
{
    public String sToken = "";

    public RegisteTokenRsp()
    {
    }

    public RegisteTokenRsp(String sToken)
    {
        this.sToken = sToken;
    }

    public String getSToken()
    {
        return sToken;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sToken)
        {
            _os.write(this.sToken, 0);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.sToken = _is.readString(0, false);
    }
}
