/*
 * Holds a single int result code, iRet, converts it to and from the Jce tagged format under tag 0,
 * and has display helpers that print it.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountLogoutRsp extends JceStruct implements Cloneable {
    
    public int iRet = 0;
    
    public String className() {
        return "TRom.RomAccountLogoutRsp";
    }
    
    public String fullClassName() {
        return "TRom.RomAccountLogoutRsp";
    }
    
    public RomAccountLogoutRsp() {
    }
    
    public RomAccountLogoutRsp( int iRet ) {
        this.iRet = iRet;
    }
    
    public int getIRet() {
        return iRet;
    }
    
    public void setIRet( int iRet ) {
        this.iRet = iRet;
    }
    
    /**
     * Only iRet decides equality; a null argument returns false.
     */
    public boolean equals( Object o ) {
        if( o == null ) {
            return false;
        }
        RomAccountLogoutRsp t = (RomAccountLogoutRsp) o;
        return ( JceUtil.equals( this.iRet, t.iRet ));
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
     * Object.clone is enough here: the only field is an int, so the shallow copy shares nothing.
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
     * iRet is written unconditionally, including the default 0.
     */
    public void writeTo( JceOutputStream _os ) {
        _os.write( this.iRet, 0 );
    }
    
    /**
     * The read is optional: when tag 0 is absent, the field's current value is passed in as the
     * default and kept.
     */
    public void readFrom( JceInputStream _is ) {
        this.iRet = _is.read( this.iRet, 0, false );
    }
    
    public void display( StringBuilder _os, int _level ) {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( this.iRet, "iRet" );
    }
    
    /**
     * iRet is the sole field, so it gets false, the value the other structs here give only to
     * their last field.
     */
    public void displaySimple( StringBuilder _os, int _level ) {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.displaySimple( this.iRet, false );
    }
    
}
