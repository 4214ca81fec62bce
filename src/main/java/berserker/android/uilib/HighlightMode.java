package berserker.android.uilib;

public enum HighlightMode 
{
	None, Move, Grow
}
