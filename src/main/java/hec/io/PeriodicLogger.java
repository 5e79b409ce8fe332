package hec.io;

import com.google.common.flogger.FluentLogger;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A timer task that logs a configurable message at every 15-minute mark.
 */
public final class PeriodicLogger extends TimerTask {
    private static final FluentLogger logger = FluentLogger.forEnclosingClass();
    /**
     * The system property used to enable or disable the periodic logger
     */
    public static final String RUN_PROPERTY = "PeriodicLogger.run";
    private static final long MILLIS_PER_SECOND = 1_000;
    private static final long SECONDS_PER_MINUTE = 60;
    private static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * SECONDS_PER_MINUTE;
    /**
     * The message to log. By default, an empty string is logged.
     */
    public static final String MESSAGE_PROPERTY = "PeriodicLogger.message";
    private final ScheduledExecutorService scheduler;

    private PeriodicLogger(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * This method should only be called by an internal {@link ExecutorService}, never by the public. When this method
     * completes, it tells the {@code ScheduledExecutorService} to schedule this same method to be run again at a
     * calculated time.
     */
    @Override
    public void run() {
        // The property is read on every run, so a change to it shows at the next quarter-hour
        // mark.
        String msg = System.getProperty(MESSAGE_PROPERTY, "");
        logger.atInfo().log(msg);

        // Each run schedules the next one, so every delay is computed afresh from the clock.
        scheduleNextRun(this, this.scheduler);
    }

    public void shutdown() {
        this.scheduler.shutdown();
    }

    /**
     * Despite the name, runs land on quarter-hour marks; customThreads only picks
     * PeriodicLoggerThreadFactory over the default thread factory.
     */
    public static PeriodicLogger runAtFixedRate(boolean customThreads) {
        ScheduledExecutorService scheduler;
        if (customThreads) {
            scheduler = Executors.newSingleThreadScheduledExecutor(new PeriodicLoggerThreadFactory());
        } else {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        PeriodicLogger periodicLogger = new PeriodicLogger(scheduler);
        scheduleNextRun(periodicLogger, scheduler);
        return periodicLogger;
    }

    private static void scheduleNextRun(PeriodicLogger command, ScheduledExecutorService scheduler) {
        // Determine the start time of the task
        // Schedule next task to run on the next 15-minute mark
        LocalDateTime now = LocalDateTime.now();
        logger.atFine().log("Current time is %s", now);
        int minutes = now.getMinute();
        // calculate next 15-minute mark
        minutes = ((minutes + 15) / 15) * 15;
        logger.atFine().log("Calculated minutes: %s", minutes);
        int hour = now.getHour();
        boolean addDay = false;
        // 60 carries into the hour; getHour is at most 23, so hour reaches at most 24 here.
        if (minutes == 60) {
            minutes = 0;
            if (hour < 24) {
                hour++;
            }
        }
        // Hour 24 becomes hour 0 of the following day.
        if (hour == 24) {
            logger.atFine().log("Hour is 24, crossing the midnight boundary. Resetting hour to 0, incrementing day.");
            addDay = true;
            hour = 0;
        }
        logger.atFine().log("Calculated hour: %s", hour);

        // Seconds and nanos are zeroed so the run lands exactly on the mark. Example: at 10:52:30
        // this gives 11:00:00, a delay of 450000 ms.
        LocalDateTime scheduledStartTime = LocalDateTime.now().withHour(hour).withMinute(minutes).withSecond(0).withNano(0);
        if (addDay) {
            scheduledStartTime = scheduledStartTime.plusDays(1);
        }

        logger.atFine().log("Calculated time to run: %s", scheduledStartTime);
        long delay = ChronoUnit.MILLIS.between(now, scheduledStartTime);
        logger.atFine().log("Delay: %s", delay);
        // A delay below 1 ms is only logged; it is still scheduled and then runs without waiting.
        if ((delay < 1)) {
            logger.atWarning().log(
                    "Warning: Delay %s is less than 1ms! Scheduling start time is %s and calculated time is %s", delay,
                    now, scheduledStartTime
            );
        }

        scheduler.schedule(command, delay, TimeUnit.MILLISECONDS);
        logger.atFine().log("Logger scheduled to run in %s ms.", delay);
    }
}
