/*
 * Checks the game model through the Golf factory: how the relative score is projected over the
 * whole course with half-away-from-zero rounding, how a game saved to bytes is rebuilt, and how
 * play stops at the first and last hole. back9 starts on Back 9, whose holes run from 10 to 18,
 * and scores one hole per array entry.
 */
package com.ibm.weme.examples.golftracker.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

import com.ibm.weme.examples.golftracker.Golf;
import com.ibm.weme.examples.golftracker.IGolfGame;

class GolfGameTest {

	private static IGolfGame back9(int[] scores) {
		IGolfGame game = Golf.newGame("Spoon North", "Back 9", new Date(1234567890000L));
		for (int i = 0; i < scores.length; i++) {
			game.getCurrentHole().setScore(scores[i]);
			game.nextHole();
		}
		return game;
	}

	@Test
	void projectionRoundsHalfAwayFromZeroBothWays() {
		// Full 18: +3 after 4 holes is 13.5 -> 14
		IGolfGame game = Golf.newGame("Spoon North", "Full 18", new Date());
		// Pars 4 4 3 4 add up to 15 against 18 strokes, hence +3.
		int[] scores = { 5, 4, 4, 5 }; // pars 4 4 3 4
		for (int i = 0; i < scores.length; i++) {
			game.getCurrentHole().setScore(scores[i]);
			game.nextHole();
		}
		assertEquals(3, game.getTotalRelativeScore());
		assertEquals(14, game.getProjectedRelativeScore());
		assertEquals(86, game.getProjectedTotalScore());
		// Back 9: -1 after 3 holes (pars 4 3 5) is exactly -3
		game = back9(new int[] { 4, 2, 5 });
		assertEquals(-3, game.getProjectedRelativeScore());
		// -1 after 2 holes is -4.5 -> -5
		game = back9(new int[] { 3, 3 });
		assertEquals(-5, game.getProjectedRelativeScore());
		assertEquals(31, game.getProjectedTotalScore());
	}

	@Test
	void storageRoundTripKeepsScoresHoleAndDate() throws Exception {
		// A score of 0 leaves the third hole unplayed, so three holes count: 5 + 3 + 6 = 14
		// strokes, and the current hole is 10 + 4 = 14.
		IGolfGame game = back9(new int[] { 5, 3, 0, 6 });
		byte[] saved = game.getStorage();
		IGolfGame copy = Golf.newGame(saved);
		assertArrayEquals(saved, copy.getStorage());
		assertEquals(14, copy.getCurrentHole().getNumber());
		assertEquals(3, copy.getHolesPlayed());
		assertEquals(14, copy.getTotalScore());
		assertEquals(game.getTotalRelativeScore(), copy.getTotalRelativeScore());
		// Stepping back from hole 14 reaches 13 with its 6, then 12 with the unplayed 0.
		assertEquals(6, copy.previousHole().getScore());
		assertEquals(0, copy.previousHole().getScore());
	}

	@Test
	void nextAndPreviousStopAtBothEndsOfHoles10To18() {
		IGolfGame game = back9(new int[0]);
		// previousHole on the first hole stays there and returns that hole.
		assertEquals(10, game.previousHole().getNumber());
		assertEquals(10, game.getCurrentHole().getNumber());
		for (int i = 0; i < 8; i++) {
			game.nextHole();
		}
		assertEquals(18, game.getCurrentHole().getNumber());
		// nextHole on hole 18 likewise stays put.
		assertEquals(18, game.nextHole().getNumber());
		assertEquals(17, game.previousHole().getNumber());
	}
}
