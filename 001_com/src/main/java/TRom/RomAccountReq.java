/*
 * Builds an account request from a RomBaseInfo at tag 0, a RomAccountInfo at tag 1 and an int
 * action code eActType at tag 2, and moves it to and from the Jce tagged format. writeTo omits
 * either nested struct when it is null. readFrom decodes them through static template instances
 * that are created on first use and shared by every RomAccountReq. display and displaySimple print
 * the three fields in tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountReq extends JceStruct implements Cloneable {
    
    public RomBaseInfo stRomBaseInfo = null;
    public RomAccountInfo stRomAccountInfo = null;
    /**
     * Defaults to the value() of E_ROM_ACCOUNT_ACT_CHECK, so a request built with the no-argument
     * constructor carries that action code unless eActType is set.
     */
    public int eActType = E_ROM_ACCOUNT_ACT_TYPE.E_ROM_ACCOUNT_ACT_CHECK.value();
    
    public String className() {
        return "TRom.RomAccountReq";
    }
    
    public String fullClassName() {
        return "TRom.RomAccountReq";
    }
    
    public RomAccountReq() {
    }
    
    public RomAccountReq( RomBaseInfo stRomBaseInfo, RomAccountInfo stRomAccountInfo, int eActType ) {
        this.stRomBaseInfo = stRomBaseInfo;
        this.stRomAccountInfo = stRomAccountInfo;
        this.eActType = eActType;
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
    
    public int getEActType() {
        return eActType;
    }
    
    public void setEActType( int eActType ) {
        this.eActType = eActType;
    }
    
    public boolean equals( Object o ) {
        if( o == null ) {
            return false;
        }
        RomAccountReq t = (RomAccountReq) o;
        return ( JceUtil.equals( this.stRomBaseInfo, t.stRomBaseInfo ) && JceUtil.equals( this.stRomAccountInfo,
                t.stRomAccountInfo ) && JceUtil.equals( this.eActType, t.eActType ));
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
     * Shallow copy: both nested structs are shared with the original, so editing a nested struct
     * through the clone also changes the original's.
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
     * Both structs default to null, so a request made with the no-argument constructor writes only
     * tag 2.
     */
    public void writeTo( JceOutputStream _os ) {
        if( null != this.stRomBaseInfo ) {
            _os.write( this.stRomBaseInfo, 0 );
        }
        if( null != this.stRomAccountInfo ) {
            _os.write( this.stRomAccountInfo, 1 );
        }
        _os.write( this.eActType, 2 );
    }
    
    static RomBaseInfo cache_stRomBaseInfo;
    static RomAccountInfo cache_stRomAccountInfo;
    static int cache_eActType;
    
    /**
     * The two templates are created lazily on the first call; eActType gets its current value as
     * the fallback when tag 2 is absent, so a missing tag keeps the default action code.
     */
    public void readFrom( JceInputStream _is ) {
        if( cache_stRomBaseInfo == null ) {
            cache_stRomBaseInfo = new RomBaseInfo();
        }
        this.stRomBaseInfo = (RomBaseInfo) _is.read( cache_stRomBaseInfo, 0, false );
        if( cache_stRomAccountInfo == null ) {
            cache_stRomAccountInfo = new RomAccountInfo();
        }
        this.stRomAccountInfo = (RomAccountInfo) _is.read( cache_stRomAccountInfo, 1, false );
        this.eActType = _is.read( this.eActType, 2, false );
    }
    
    public void display( StringBuilder _os, int _level ) {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( this.stRomBaseInfo, "stRomBaseInfo" );
        _ds.display( this.stRomAccountInfo, "stRomAccountInfo" );
        _ds.display( this.eActType, "eActType" );
    }
    
    /**
     * eActType is the last field, so it is the only one passed false.
     */
    public void displaySimple( StringBuilder _os, int _level ) {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.displaySimple( this.stRomBaseInfo, true );
        _ds.displaySimple( this.stRomAccountInfo, true );
        _ds.displaySimple( this.eActType, false );
    }
    
}
