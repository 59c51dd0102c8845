/*
 * Runs a fixed sequence of Strings.decode calls once, when the class is initialized, and declares
 * nothing else.
 */
package cache;

import text.Strings;

/**
 * ExpiringItem extends this class, so the JVM runs this static block before it initializes
 * ExpiringItem or any of its subclasses.
 */
public class ItemRegistry {

	static {
		// Resolves the encoded string constants when the class loads.
		Strings.decode(-889635848801L);
		// Each return value is discarded, so only what these calls do inside Strings matters. They
		// run once per class loader, one after another in the order listed.
		Strings.decode(-954060358241L);
		Strings.decode(-1018484867681L);
		Strings.decode(-1070024475233L);
		Strings.decode(-1130154017377L);
		Strings.decode(-1190283559521L);
		Strings.decode(-1254708068961L);
		Strings.decode(-1267592970849L);
		Strings.decode(-1284772840033L);
		Strings.decode(-1297657741921L);
		Strings.decode(-1323427545697L);
		Strings.decode(-1340607414881L);
		Strings.decode(-1370672185953L);
		Strings.decode(-1409326891617L);
		Strings.decode(-1456571531873L);
		Strings.decode(-1469456433761L);
		Strings.decode(-1508111139425L);
		Strings.decode(-1538175910497L);
		Strings.decode(-1568240681569L);
		Strings.decode(-1602600419937L);
		Strings.decode(-1641255125601L);
		Strings.decode(-1675614863969L);
		Strings.decode(-1709974602337L);
		Strings.decode(-1748629308001L);
		Strings.decode(-1800168915553L);
		Strings.decode(-1864593424993L);
		Strings.decode(-1946197803617L);
		Strings.decode(-1984852509281L);
		Strings.decode(-2010622313057L);
		Strings.decode(-2053571986017L);
		Strings.decode(-2109406560865L);
		Strings.decode(-2195305906785L);
		Strings.decode(-2251140481633L);
		Strings.decode(-2311270023777L);
		Strings.decode(-2362809631329L);
		Strings.decode(-2392874402401L);
		Strings.decode(-2435824075361L);
		Strings.decode(-2487363682913L);
		Strings.decode(-2526018388577L);
		Strings.decode(-2564673094241L);
		Strings.decode(-2654867407457L);
		Strings.decode(-2745061720673L);
		Strings.decode(-2835256033889L);
		Strings.decode(-2916860412513L);
		Strings.decode(-3015644660321L);
		Strings.decode(-3114428908129L);
		Strings.decode(-3200328254049L);
		Strings.decode(-3299112501857L);
		Strings.decode(-3376421913185L);
		Strings.decode(-3427961520737L);
		Strings.decode(-3483796095585L);
		Strings.decode(-3586875310689L);
		Strings.decode(-3664184722017L);
		Strings.decode(-3745789100641L);
		Strings.decode(-3805918642785L);
		Strings.decode(-3870343152225L);
		Strings.decode(-3947652563553L);
		Strings.decode(-4029256942177L);
		Strings.decode(-4093681451617L);
		Strings.decode(-4162400928353L);
		Strings.decode(-4231120405089L);
		Strings.decode(-4299839881825L);
		Strings.decode(-4351379489377L);
		Strings.decode(-4424393933409L);
		Strings.decode(-4523178181217L);
		Strings.decode(-4583307723361L);
		Strings.decode(-4669207069281L);
		Strings.decode(-4707861774945L);
		// If any decode call throws, initialization fails with ExceptionInInitializerError. Any
		// later use of this class, or of subclasses such as ExpiringItem, then fails with
		// NoClassDefFoundError.
		Strings.decode(-4750811447905L);
	}
}
