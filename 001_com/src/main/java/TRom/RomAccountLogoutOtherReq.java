/*
 * Bundles a RomBaseInfo, a RomAccountInfo and a logout GUID string into one Jce request struct
 * under tags 0, 1 and 2. writeTo skips any of the three that is null, and readFrom reads each tag
 * as optional. It decodes the two nested structs through static template instances shared by every
 * RomAccountLogoutOtherReq. The nested structs are serialised by the stream at their tags, so this
 * class only fixes which tag each one uses.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountLogoutOtherReq extends JceStruct implements Cloneable {
    
    public RomBaseInfo stRomBaseInfo = null;
    public RomAccountInfo stRomAccountInfo = null;
    public String sLogoutGuid = "";
    
    public String className() {
        return "TRom.RomAccountLogoutOtherReq";
    }
    
    public String fullClassName() {
        return "TRom.RomAccountLogoutOtherReq";
    }
    
    public RomAccountLogoutOtherReq() {
    }
    
    public RomAccountLogoutOtherReq( RomBaseInfo stRomBaseInfo, RomAccountInfo stRomAccountInfo, String sLogoutGuid ) {
        this.stRomBaseInfo = stRomBaseInfo;
        this.stRomAccountInfo = stRomAccountInfo;
        this.sLogoutGuid = sLogoutGuid;
    }
    
    public RomBaseInfo getStRomBaseInfo() {
        return stRomBaseInfo;
    }
    
    public void setStRomBaseInfo( RomBaseInfo stRomBaseInfo ) {
        this.stRomBaseInfo = stRomBaseInfo;
    }
    
    public RomAccountInfo getStRomAccountInfo() {
        return stRomAccountInfo;
    }
    
    public void setStRomAccountInfo( RomAccountInfo stRomAccountInfo ) {
        this.stRomAccountInfo = stRomAccountInfo;
    }
    
    public String getSLogoutGuid() {
        return sLogoutGuid;
    }
    
    public void setSLogoutGuid( String sLogoutGuid ) {
        this.sLogoutGuid = sLogoutGuid;
    }
    
    /**
     * Compares the nested structs and the GUID with JceUtil.equals; a null argument gives false.
     */
    public boolean equals( Object o ) {
        if( o == null ) {
            return false;
        }
        RomAccountLogoutOtherReq t = (RomAccountLogoutOtherReq) o;
        return ( JceUtil.equals( this.stRomBaseInfo, t.stRomBaseInfo ) && JceUtil.equals( this.stRomAccountInfo,
                t.stRomAccountInfo ) && JceUtil.equals( this.sLogoutGuid, t.sLogoutGuid ));
    }
    
    public int hashCode() {
        try {
            throw new Exception( "Need define key first!" );
        } catch( Exception ex ) {
            ex.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Shallow copy: the clone refers to the same RomBaseInfo and RomAccountInfo objects, so
     * changing a nested field through one is seen through the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch( CloneNotSupportedException e ) {
            assert ( false );
        }
        return o;
    }
    
    /**
     * Every field here is a reference, so a request with all three null writes nothing at all; the
     * GUID defaults to an empty string rather than null, so it is written unless set to null.
     */
    public void writeTo( JceOutputStream _os ) {
        if( null != this.stRomBaseInfo ) {
            _os.write( this.stRomBaseInfo, 0 );
        }
        if( null != this.stRomAccountInfo ) {
            _os.write( this.stRomAccountInfo, 1 );
        }
        if( null != this.sLogoutGuid ) {
            _os.write( this.sLogoutGuid, 2 );
        }
    }
    
    /**
     * Static and created lazily on the first readFrom, then handed to the stream as the type
     * template for tags 0 and 1; being static, they are shared by all instances of this class and
     * all threads.
     */
    static RomBaseInfo cache_stRomBaseInfo;
    static RomAccountInfo cache_stRomAccountInfo;
    
    public void readFrom( JceInputStream _is ) {
        if( cache_stRomBaseInfo == null ) {
            cache_stRomBaseInfo = new RomBaseInfo();
        }
        this.stRomBaseInfo = (RomBaseInfo) _is.read( cache_stRomBaseInfo, 0, false );
        if( cache_stRomAccountInfo == null ) {
            cache_stRomAccountInfo = new RomAccountInfo();
        }
        this.stRomAccountInfo = (RomAccountInfo) _is.read( cache_stRomAccountInfo, 1, false );
        this.sLogoutGuid = _is.readString( 2, false );
    }
    
    public void display( StringBuilder _os, int _level ) {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( this.stRomBaseInfo, "stRomBaseInfo" );
        _ds.display( this.stRomAccountInfo, "stRomAccountInfo" );
        _ds.display( this.sLogoutGuid, "sLogoutGuid" );
    }
    
    /**
     * The GUID, as the last field, is the only one passed false for the separator flag.
     */
    public void displaySimple( StringBuilder _os, int _level ) {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.displaySimple( this.stRomBaseInfo, true );
        _ds.displaySimple( this.stRomAccountInfo, true );
        _ds.displaySimple( this.sLogoutGuid, false );
    }
    
}
