/*
 * Grants rewards to a DownloadViewModel until more than 20 videos are counted and at least three
 * grants have been made at a balance of 3000 or more. Each reward is checked against the range for
 * the balance it started from, and coins and video count are checked after every grant. A second
 * view model then reads back the stored balance and count. Moving the default time zone onto a
 * later date resets the count but keeps the coins.
 */
package app.ui

import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.AppTest

class DownloadViewModelTest : AppTest() {

    @Test
    fun rewardsFillTheLedgerAndCountTodaysVideos() {
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"))
            val viewModel = DownloadViewModel()
            var videos = 0
            var above3000 = 0
            while (above3000 < 3 || videos <= 20) {
                val before = viewModel.coins.value ?: 0
                val reward = viewModel.grantReward()
                // Ranges go by the balance before the grant: under 2000 gives 300..799, so a grant
                // at 1999 can still add up to 799; 2000..2999 gives 10..99; from 3000 on, 1..99.
                val range = if (before < 2000) 300..799 else if (before < 3000) 10..99 else 1..99
                assertTrue("$reward at $before", reward in range)
                if (before >= 3000) above3000++
                videos++
                idle(0)
                assertEquals(before + reward, viewModel.coins.value)
                assertEquals(videos, viewModel.videoCount.value)
                // The limit flag turns true at the 20th video, yet grantReward keeps paying out
                // past it, which the loop relies on to reach the higher tier.
                assertEquals(videos >= 20, viewModel.isDailyLimitReached())
            }
            val balance = viewModel.coins.value!!

            val next = DownloadViewModel()
            assertEquals(balance, next.syncCoins())
            assertEquals(videos, next.refreshVideoCount())

            // GMT-12:00 and GMT+14:00 are 26 hours apart, so their local dates differ by one or
            // two days at any moment, and this switch always lands on a later day.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"))
            assertEquals(0, next.refreshVideoCount())
            assertFalse(next.isDailyLimitReached())
            assertEquals(balance, next.syncCoins())
            next.grantReward()
            assertEquals(1, next.refreshVideoCount(false))
        } finally {
            // The default zone is global, so it is put back even when an assertion fails.
            TimeZone.setDefault(zone)
        }
    }
}
