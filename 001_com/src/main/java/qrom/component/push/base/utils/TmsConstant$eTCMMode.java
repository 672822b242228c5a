package qrom.component.push.base.utils;

/**
 * Where the push service of an app runs. The ordinals travel in broadcasts ("tcmMode"), so the
 * order is fixed: UnKnown until resolved, RomIntegration (a push host app), StandAlone (the app's
 * own TCMService), StandAlone_NoPush (GUID and address lists only), Framework (the ROM's service).
 */
public enum TmsConstant$eTCMMode
{
    UnKnown,
    RomIntegration,
    StandAlone,
    StandAlone_NoPush,
    /**
     * New modes go after Framework, so the ordinals already sent in broadcasts keep their meaning.
     */
    Framework
}
