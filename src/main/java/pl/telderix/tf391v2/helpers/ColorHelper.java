/*
 * Maps game values to Android colours and drawables. A 0–100 value becomes a red-white-green
 * gradient, player condition becomes a grey level, position codes pick background shades, colours
 * and drawables, and team ids pick a kit colour by prefix. Every method is a lookup with no shared
 * state.
 */
package pl.telderix.tf391v2.helpers;

import android.graphics.Color;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.Position;

public class ColorHelper
{
	/**
	 * Red-white-green ramp over 0–100, where b2 is the offset from the midpoint 50. Red stays 255
	 * up to 50 and then falls, green rises to 255 at 50, and blue peaks at 50. So 0 gives
	 * (255,0,0), 25 gives (255,127,128), 50 gives white and 100 gives (0,255,0).
	 */
	public static int getColor(byte b)
	{
		int b2 = b - 50;

		int r = Math.max(0, Math.min(255 - b2 * 255 / 50, 255));
		int g = Math.min(b * 2 * 255 / 100, 255);
		int bl = Math.max(0, Math.min(255 - Math.abs(b2) * 255 / 50, 255));

		return Color.rgb(r, g, bl);
	}

	/**
	 * Scales a rating by 10 onto that ramp, so ratings from 0 to 10 land on 0–100; for example 5.0
	 * becomes 50, which is white.
	 */
	public static int getRatingColor(float f)
	{
		return getColor((byte) (f * 10));
	}

	public static int getRedColor()
	{
		return Color.rgb(255, 85, 0);
	}

	public static int getEditedPlayerColor() { return Color.rgb(255, 255, 200); }

	/**
	 * Grey level that is 255 at condition 100 and falls 2 per point, floored at 155 from condition
	 * 50 downward; for example 75 gives 205.
	 */
	public static int getConditionColor(byte b)
	{
		int x = Math.max(155, 255-(100-b)*2);
		return Color.rgb(x, x, x);
	}

	/**
	 * Gives translucent black bands: goalkeepers and midfielders get the darker 55 alpha, and
	 * defenders and the centre forward the lighter 11. SUB and any other code get opaque white. A
	 * null position throws from equals.
	 */
	public static int getBackgroundColor(String position) {

		if (position.equals("GK"))
			return Color.parseColor("#55000000");
		else if (position.equals("LB") || position.equals("CB") || position.equals("RB") ||
				position.equals("SW") || position.equals("LWB") || position.equals("RWB"))
			return Color.parseColor("#11000000");
		else if (position.equals("LM") || position.equals("CM") || position.equals("RM") ||
				position.equals("DM") || position.equals("AM") || position.equals("LW") || position.equals("RW"))
			return Color.parseColor("#55000000");
		else if (position.equals("CF"))
			return Color.parseColor("#11000000");
		else if (position.equals("SUB"))
			return Color.rgb(255, 255, 255);
		else
			return Color.rgb(255, 255, 255);
	}

	/**
	 * Uses the same four position groups as getBackgroundColor, each with its own colour; SUB and
	 * unknown codes fall back to white.
	 */
	public static int getPositionColor(String position) {

		if (position.equals("GK"))
			return Color.parseColor("#297b16");//297b16
		else if (position.equals("LB") || position.equals("CB") || position.equals("RB") ||
				position.equals("SW") || position.equals("LWB") || position.equals("RWB"))
			return Color.parseColor("#949007");//949007
		else if (position.equals("LM") || position.equals("CM") || position.equals("RM") ||
				position.equals("DM") || position.equals("AM") || position.equals("LW") || position.equals("RW"))
			return Color.parseColor("#2093b3");
		else if (position.equals("CF"))
			return Color.parseColor("#b63535");//b63535
		else if (position.equals("SUB"))
			return Color.rgb(255, 255, 255);
		else
			return Color.rgb(255, 255, 255);
	}

	/**
	 * SUB and any unrecognised code return the literal 1 instead of an R.drawable reference.
	 */
	public static int getPositionResource(String position) {

		if (position.equals("GK"))
			return R.drawable.goalkeeper_background;
		else if (position.equals("LB") || position.equals("CB") || position.equals("RB") ||
				position.equals("SW") || position.equals("LWB") || position.equals("RWB"))
			return R.drawable.defender_background;
		else if (position.equals("LM") || position.equals("CM") || position.equals("RM") ||
				position.equals("DM") || position.equals("AM") || position.equals("LW") || position.equals("RW"))
			return R.drawable.midfielder_background;
		else if (position.equals("CF"))
			return R.drawable.forward_background;
		else if (position.equals("SUB"))
			return 1;
		else
			return 1;
	}

	/**
	 * Matches only when the enum's toString yields one of the codes above; anything else gives
	 * white.
	 */
	public static int getPositionColor(Position position)
	{
		return getPositionColor(position.toString());
	}

	/**
	 * Pads each component to two hex digits, so (10, 255, 0) gives "#0aff00"; components are
	 * expected to be in 0–255.
	 */
	static String colorDecToHex(int R, int G, int B)
	{
		String r = Integer.toHexString(R);
		String g = Integer.toHexString(G);
		String b = Integer.toHexString(B);
		if (r.length() == 1) r="0"+r;
		if (g.length() == 1) g="0"+g;
		if (b.length() == 1) b="0"+b;
		return "#"+r+g+b;
	}

	/**
	 * Checks prefixes in turn and returns the first match, or GRAY if none match. No prefix here
	 * is the start of another, so the order of the checks never changes the result. An id like
	 * "red_2" matches "red", and a null id throws.
	 */
	public static int getTeamColor(String teamID)
	{
		if(teamID.startsWith("yellow"))
			return Color.YELLOW;

		if(teamID.startsWith("red"))
			return Color.RED;

		if(teamID.startsWith("green"))
			return Color.GREEN;

		if(teamID.startsWith("blue"))
			return Color.BLUE;

		if(teamID.startsWith("white"))
			return Color.WHITE;

		if(teamID.startsWith("black"))
			return Color.BLACK;

		if(teamID.startsWith("ajax"))
			return Color.WHITE;

		if(teamID.startsWith("anderlecht"))
			return Color.parseColor("#3b1f8f");

		if(teamID.startsWith("aston_villa"))
			return Color.parseColor("#860623");

		if(teamID.startsWith("basel"))
			return Color.BLUE;

		if(teamID.startsWith("bate"))
			return Color.BLUE;

		if(teamID.startsWith("besiktas"))
			return Color.WHITE;

		if(teamID.startsWith("boca_juniors"))
			return Color.BLUE;

		if(teamID.startsWith("bordeaux"))
			return Color.parseColor("#00003f");

		if(teamID.startsWith("borussia_mg"))
			return Color.GREEN;

		if(teamID.startsWith("botafogo"))
			return Color.BLACK;

		if(teamID.startsWith("brown"))
			return Color.parseColor("#f4a460");

		if(teamID.startsWith("celta"))
			return Color.parseColor("#bfefff");

		if(teamID.startsWith("chelsea"))
			return Color.BLUE;

		if(teamID.startsWith("espanyol"))
			return Color.BLUE;

		if(teamID.startsWith("feyenoord"))
			return Color.RED;

		if(teamID.startsWith("fiorentina"))
			return Color.parseColor("#5b0cb3");

		if(teamID.startsWith("flamengo"))
			return Color.RED;

		if(teamID.startsWith("fluminense"))
			return Color.parseColor("#7c2939");

		if(teamID.startsWith("golden"))
			return Color.parseColor("#ffd700");

		if(teamID.startsWith("gornik"))
			return Color.WHITE;

		if(teamID.startsWith("gray"))
			return Color.GRAY;

		if(teamID.startsWith("light_pink"))
			return Color.parseColor("#9966cc");

		if(teamID.startsWith("liverpool"))
			return Color.RED;

		if(teamID.startsWith("malaga"))
			return Color.BLUE;

		if(teamID.startsWith("manchester_city"))
			return Color.parseColor("#87c0f5");

		if(teamID.startsWith("monaco"))
			return Color.RED;

		if(teamID.startsWith("orange"))
			return Color.parseColor("#FFA500");

		if(teamID.startsWith("paris"))
			return Color.parseColor("#000048");

		if(teamID.startsWith("pink"))
			return Color.parseColor("#9966cc");

		if(teamID.startsWith("podbeskidzie"))
			return Color.WHITE;

		if(teamID.startsWith("purple"))
			return Color.parseColor("#5b0cb3");

		if(teamID.startsWith("rayo"))
			return Color.WHITE;

		if(teamID.startsWith("reading"))
			return Color.BLUE;

		if(teamID.startsWith("real"))
			return Color.WHITE;

		if(teamID.startsWith("river_plate"))
			return Color.WHITE;

		if(teamID.startsWith("roma"))
			return Color.parseColor("#8b0000");

		if(teamID.startsWith("sampdoria"))
			return Color.BLUE;

		if(teamID.startsWith("sao_paulo"))
			return Color.WHITE;

		if(teamID.startsWith("sevilla"))
			return Color.RED;

		if(teamID.startsWith("steaua"))
			return Color.RED;

		if(teamID.startsWith("torino"))
			return Color.parseColor("#8b0000");

		if(teamID.startsWith("valencia"))
			return Color.WHITE;

		if(teamID.startsWith("zawisza"))
			return Color.BLUE;

		if(teamID.startsWith("zulte"))
			return Color.parseColor("#8b0000");

		return Color.GRAY;
	}

}
