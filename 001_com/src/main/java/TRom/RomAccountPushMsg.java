/*
 * Holds a GUID string, an int type code eType and a long iRomId, and moves them to and from the
 * Jce tagged format under tags 0, 1 and 2. writeTo skips only a null GUID. readFrom reads all
 * three as optional, keeping the current int and long values when their tags are missing.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountPushMsg extends JceStruct implements Cloneable {
    
    public String sGuid = "";
    public int eType = 0;
    public long iRomId = 0L;
    
    public String className() {
        return "TRom.RomAccountPushMsg";
    }
    
    public String fullClassName() {
        return "TRom.RomAccountPushMsg";
    }
    
    public RomAccountPushMsg() {
    }
    
    public RomAccountPushMsg( String sGuid, int eType, long iRomId ) {
        this.sGuid = sGuid;
        this.eType = eType;
        this.iRomId = iRomId;
    }
    
    public String getSGuid() {
        return sGuid;
    }
    
    public void setSGuid( String sGuid ) {
        this.sGuid = sGuid;
    }
    
    public int getEType() {
        return eType;
    }
    
    public void setEType( int eType ) {
        this.eType = eType;
    }
    
    public long getIRomId() {
        return iRomId;
    }
    
    public void setIRomId( long iRomId ) {
        this.iRomId = iRomId;
    }
    
    /**
     * Compares all three fields with JceUtil.equals, GUID first; null gives false.
     */
    public boolean equals( Object o ) {
        if( o == null ) {
            return false;
        }
        RomAccountPushMsg t = (RomAccountPushMsg) o;
        return ( JceUtil.equals( this.sGuid, t.sGuid ) && JceUtil.equals( this.eType, t.eType ) && JceUtil.equals( this.iRomId,
                t.iRomId ));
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
     * Shallow Object.clone; the fields are a String and primitives, so the copy shares only the
     * immutable GUID.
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
     * A null sGuid drops tag 0, so the output then starts at tag 1; eType and iRomId are always
     * written.
     */
    public void writeTo( JceOutputStream _os ) {
        if( null != this.sGuid ) {
            _os.write( this.sGuid, 0 );
        }
        _os.write( this.eType, 1 );
        _os.write( this.iRomId, 2 );
    }
    
    static int cache_eType;
    
    /**
     * sGuid takes the readString result outright, while eType and iRomId are given their current
     * values as fallbacks for missing tags.
     */
    public void readFrom( JceInputStream _is ) {
        this.sGuid = _is.readString( 0, false );
        this.eType = _is.read( this.eType, 1, false );
        this.iRomId = _is.read( this.iRomId, 2, false );
    }
    
    public void display( StringBuilder _os, int _level ) {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( this.sGuid, "sGuid" );
        _ds.display( this.eType, "eType" );
        _ds.display( this.iRomId, "iRomId" );
    }
    
    /**
     * iRomId, the final field, is the only one passed false.
     */
    public void displaySimple( StringBuilder _os, int _level ) {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.displaySimple( this.sGuid, true );
        _ds.displaySimple( this.eType, true );
        _ds.displaySimple( this.iRomId, false );
    }
    
}
