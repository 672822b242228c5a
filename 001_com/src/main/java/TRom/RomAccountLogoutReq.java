/*
 * Pairs a RomBaseInfo with a long iRomId as a Jce request struct, with the struct at tag 0 and the
 * id at tag 1. writeTo omits the struct when it is null but always writes the id. readFrom decodes
 * the struct through a static template instance shared by all RomAccountLogoutReq objects.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountLogoutReq extends JceStruct implements Cloneable {
    
    public RomBaseInfo stRomBaseInfo = null;
    /**
     * Held as a long, so it is written and read with the 64-bit overloads of the stream methods.
     */
    public long iRomId = 0L;
    
    public String className() {
        return "TRom.RomAccountLogoutReq";
    }
    
    public String fullClassName() {
        return "TRom.RomAccountLogoutReq";
    }
    
    public RomAccountLogoutReq() {
    }
    
    public RomAccountLogoutReq( RomBaseInfo stRomBaseInfo, long iRomId ) {
        this.stRomBaseInfo = stRomBaseInfo;
        this.iRomId = iRomId;
    }
    
    public RomBaseInfo getStRomBaseInfo() {
        return stRomBaseInfo;
    }
    
    public void setStRomBaseInfo( RomBaseInfo stRomBaseInfo ) {
        this.stRomBaseInfo = stRomBaseInfo;
    }
    
    public long getIRomId() {
        return iRomId;
    }
    
    public void setIRomId( long iRomId ) {
        this.iRomId = iRomId;
    }
    
    public boolean equals( Object o ) {
        if( o == null ) {
            return false;
        }
        RomAccountLogoutReq t = (RomAccountLogoutReq) o;
        return ( JceUtil.equals( this.stRomBaseInfo, t.stRomBaseInfo ) && JceUtil.equals( this.iRomId, t.iRomId ));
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
     * Object.clone gives a shallow copy whose stRomBaseInfo is the same object as the original's.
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
     * With stRomBaseInfo null, only tag 1 is written; an id of 0, for example, still yields that
     * single tag 1.
     */
    public void writeTo( JceOutputStream _os ) {
        if( null != this.stRomBaseInfo ) {
            _os.write( this.stRomBaseInfo, 0 );
        }
        _os.write( this.iRomId, 1 );
    }
    
    static RomBaseInfo cache_stRomBaseInfo;
    
    /**
     * The template is made once, on the first call, and reused afterwards; iRomId keeps its
     * current value when tag 1 is missing.
     */
    public void readFrom( JceInputStream _is ) {
        if( cache_stRomBaseInfo == null ) {
            cache_stRomBaseInfo = new RomBaseInfo();
        }
        this.stRomBaseInfo = (RomBaseInfo) _is.read( cache_stRomBaseInfo, 0, false );
        this.iRomId = _is.read( this.iRomId, 1, false );
    }
    
    public void display( StringBuilder _os, int _level ) {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( this.stRomBaseInfo, "stRomBaseInfo" );
        _ds.display( this.iRomId, "iRomId" );
    }
    
    public void displaySimple( StringBuilder _os, int _level ) {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.displaySimple( this.stRomBaseInfo, true );
        _ds.displaySimple( this.iRomId, false );
    }
    
}
