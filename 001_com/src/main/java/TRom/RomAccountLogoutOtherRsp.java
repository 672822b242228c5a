/*
 * Holds one int result code, iRet, moves it to and from the Jce tagged format under tag 0, and has
 * display helpers that print it.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountLogoutOtherRsp extends JceStruct implements Cloneable {
    
    public int iRet = 0;
    
    public String className() {
        return "TRom.RomAccountLogoutOtherRsp";
    }
    
    public String fullClassName() {
        return "TRom.RomAccountLogoutOtherRsp";
    }
    
    public RomAccountLogoutOtherRsp() {
    }
    
    public RomAccountLogoutOtherRsp( int iRet ) {
        this.iRet = iRet;
    }
    
    public int getIRet() {
        return iRet;
    }
    
    public void setIRet( int iRet ) {
        this.iRet = iRet;
    }
    
    /**
     * Equality rests on iRet alone, compared with JceUtil.equals; null gives false.
     */
    public boolean equals( Object o ) {
        if( o == null ) {
            return false;
        }
        RomAccountLogoutOtherRsp t = (RomAccountLogoutOtherRsp) o;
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
     * Shallow copy via Object.clone; since the only field is an int, the copy is fully
     * independent.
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
     * Being a primitive, iRet is always written, so even a default of 0 appears at tag 0.
     */
    public void writeTo( JceOutputStream _os ) {
        _os.write( this.iRet, 0 );
    }
    
    /**
     * A stream without tag 0 leaves iRet at its current value, because the read is optional and
     * the field itself is passed as the fallback.
     */
    public void readFrom( JceInputStream _is ) {
        this.iRet = _is.read( this.iRet, 0, false );
    }
    
    public void display( StringBuilder _os, int _level ) {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( this.iRet, "iRet" );
    }
    
    public void displaySimple( StringBuilder _os, int _level ) {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.displaySimple( this.iRet, false );
    }
    
}
