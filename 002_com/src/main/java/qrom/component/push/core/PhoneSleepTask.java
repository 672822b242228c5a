package qrom.component.push.core;

/**
 * After the phone slept through its heartbeats: drops the heartbeat channel and starts over from
 * the configuration.
 */
final class PhoneSleepTask implements Runnable
{
    final PushManager owner;

    PhoneSleepTask(PushManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // Stopped before the mode changes, so the restart begins with no heartbeat running.
        owner.hbController.stop();
        owner.setPushMode(1);
    }
}
