package qrom.component.wup;

/**
 * Data a caller attaches to a WUP request; it comes back unchanged with the answer or the error.
 */
public class QRomWupReqExtraData
{
}
