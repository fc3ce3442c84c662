/*
 * Maps list positions to line and station codes and names, and maps a line to a colour string.
 * Each table is a two-row array: row 0 holds codes and row 1 the names at matching indexes, so a
 * position in an array from getLines or getStations finds its code through getLineCode or
 * getStationCode. The switch in getStations and getStationCode follows the line order of lines,
 * indexes 0 to 9, and sends other values to the Bakerloo table.
 */
package com.norbetra.lustatus.model;

public class LineStation {
	/**
	 * Index i pairs a one-letter code with a name and is also the line number the switches below
	 * use; e.g. 4 gives J and Jubilee.
	 */
	static String[][] lines  = {
		{"B", "C", "D", "H","J", "M", "N", "P", "V", "W"},
		{ "Bakerloo", "Central", "District", "Hammersmith & Circle", "Jubilee", "Metropolitan", "Northern", "Piccadilly", "Victoria", "Waterloo & City"}
	};
	
	/**
	 * Both rows must keep the same length and order, or a name position returns another station's
	 * code; e.g. index 0 pairs BST with Baker Street, and index 24 pairs WJN with Willesden
	 * Junction.
	 */
	static String[][] bakerlooStations = {
		{"BST","CHX","ERB","ELE","EMB","HSD","HAW","KGN","KNT","KPK","LAM","MDV","MYB","NWM","OXC","PAD",
		"PIC","QPK","RPK","SKT","SPK","WAR","WLO","WEM","WJN"},
		{"Baker Street","Charing Cross","Edgware Road","Elephant and Castle","Embankment","Harlesden","Harrow and Wealdstone",
			"Kensal Green","Kenton","Kilburn Park","Lambeth North","Maida Vale","Marylebone","North Wembley","Oxford Circus"
			,"Paddington","Piccadilly Circus","Queen's Park","Regent's Park","South Kenton","Stonebridge Park","Warwick Avenue"
			,"Waterloo","Wembley Central","Willesden Junction"}
	};
	
	/**
	 * Codes repeat across tables, such as OXC here and in the Bakerloo table, so a code names a
	 * station only together with its line.
	 */
	static String[][] centralStations = {
		{"BNK","BDE","BNG","BDS","BHL","CYL","CHG","DEB","EBY","EAC","EPP","FLP","GHL","GRH","GFD","HAI","HLN","HOL","HPK","LAN",
		"LEY","LYS","LST","LTN","MAR","MLE","NEP","NAC","NHT","NHG","OXC","PER","QWY","RED","ROD","RUG","SBC","SNB","SRP","SWF",
		"STP","SFD","THB","TCR","WAN","WAC","WRP","WCT","WFD"},
		{"Bank","Barkingside","Bethnal Green","Bond Street","Buckhurst Hill","Chancery Lane","Chigwell","Debden","Ealing Broadway",
		"East Acton","Epping","Fairlop","Gants Hill","Grange Hill","Greenford","Hainault","Hanger Lane","Holborn","Holland Park","Lancaster Gate",
		"Leyton","Leytonstone","Liverpool Street","Loughton","Marble Arch","Mile End","Newbury Park","North Acton","Northolt","Notting Hill Gate",
		"Oxford Circus","Perivale","Queensway","Redbridge","Roding Valley","Ruislip Gardens","Shepherd’s Bush","Snaresbrook","South Ruislip","South Woodford",
		"St Paul’s","Stratford","Theydon Bois","Tottenham Court Road","Wanstead","West Acton","West Ruislip","White City","Woodford"}
	};
	
	static String[][] districtStations = {
		{"ACT","ALE","BKG","BCT","BEC","BLF","BWR","BBB","CST","CHP","DGE","DGH","EBY","ECM","ECT","EHM","EPY","ERD","EPK","EMB","FBY",
		"GRD","GUN","HMD","HST","HCH","OLY","KEW","MAN","MLE","MON","OLY","PGR","PLW","PUT","RCP","RMD","SSQ","SKN","SFS","SJP","STB",
		"STG","TEM","THL","TGR","UPM","UPB","UPY","UPK","VIC","WBT","WHM","WKN","WMS","WCL","WDN","WMP"},
		{"Acton Town","Aldgate East","Barking","Barons Court","Becontree","Blackfriars","Bow Road","Bromley by Bow","Cannon Street","Chiswick Park","Dagenham East",
		"Dagenham Heathway","Ealing Broadway","Ealing Common","Earl’s Court","East Ham","East Putney","Edgware Road","Elm Park","Embankment","Fulham Broadway","Gloucester Road",
		"Gunnersbury","Hammersmith","High Street Kensington","Hornchurch","Kensington (Olympia)","Kew Gardens","Mansion House","Mile End","Monument","Olympia","Parsons Green",
		"Plaistow","Putney Bridge","Ravenscourt Park","Richmond","Sloane Square","South Kensington","Southfields","St. James's Park","Stamford Brook","Stepney Green","Temple",
		"Tower Hill","Turnham Green","Upminster","Upminster Bridge","Upney","Upton Park","Victoria","West Brompton","West Ham","West Kensington","Westminster","Whitechapel",
		"Wimbledon","Wimbledon Park" }
	};
	
	static String[][] hammersmithCityStations = {
		{"ALD","ALE","BST","BAR","BKG","BLF","BWR","BBB","CST","EHM","ERD","EMB","ESQ","FAR","GRD","GPS","HMS","HST","KXX",
		"LST","MAN","MLE","MON","MGT","PAD","PLW","SSQ","SKN","SJP","STG","TEM","THL","UPK","VIC","WHM","WMS","WCL"},
		{"Aldgate","Aldgate East","Baker Street","Barbican","Barking","Blackfriars","Bow Road","Bromley by Bow","Cannon Street","East Ham",
		"Edgware Road","Embankment","Euston Square","Farringdon","Gloucester Road","Great Portland Street","Hammersmith","High Street Kensington",
		"King's Cross St Pancras","Liverpool Street","Mansion House","Mile End","Monument","Moorgate","Paddington","Plaistow",
		"Sloane Square","South Kensington","St. James's Park","Stepney Green",
		"Temple","Tower Hill","Upton Park","Victoria","West Ham","Westminster","Whitechapel"}
	};
	
	static String[][] jubileeStations = {
		{"BST","BER","BDS","CWR","CWF","CNT","CPK","DHL","FRD","GPK","KIL","KBY","LON","NEA","NGW","QBY","SWK",
		"SJW","STA","SFD","SWC","WLO","WPK","WHM","WHD","WMS","WLG"},
		{"Baker Street","Bermondsey","Bond Street","Canada Water","Canary Wharf","Canning Town","Canons Park",
			"Dollis Hill","Finchley Road","Green Park","Kilburn","Kingsbury","London Bridge","Neasden",
			"North Greenwich","Queensbury","Southwark","St John’s Wood","Stanmore","Stratford","Swiss Cottage",
			"Waterloo","Wembley Park","West Ham","West Hampstead","Westminster","Willesden Green"}
	};
	
	static String[][] metropolitanStations = {
		{"ALD","AME","BST","BAR","CLF","CWD","CLW","CRX","ETE","ESQ","FAR","FRD","GPS","HOH","HDN","ICK","KXX",
		"LST","MPK","MGT","NHR","NWP","NWD","NWH","PIN","RLN","RKY","RUI","RUM","UXB","WAT","WPK","WHR"},
		{"Aldgate","Amersham","Baker Street","Barbican","Chalfont and Latimer","Chorleywood","Colliers Wood",
		"Croxley","Eastcote","Euston Square","Farringdon","Finchley Road","Great Portland Street",
		"Harrow on the Hill","Hillingdon","Ickenham","King's Cross St Pancras","Liverpool Street",
		"Moor Park","Moorgate","North Harrow","Northwick Park","Northwood","Northwood Hills",
		"Pinner","Rayners Lane","Rickmansworth","Ruislip","Ruislip Manor","Uxbridge","Watford",
		"Wembley Park","West Harrow"}
	};
	
	static String[][] northernStations = {
		{"ANG","ARC","BAL","BNK","BPK","BOR","BTX","BUR","CTN","CHF","CHX","CPC","CPN","CPS","COL","CLW","EFY","EDG","ELE","EMB","EUS",
		"FYC","GGR","GST","HMP","HND","HBT","HIG","KEN","KTN","KXX","LSQ","LON","MHE","MGT","MOR","MCR","OLD","OVL","SWM","STK","TBE",
		"TBY","TCR","TOT","TPK","WST","WLO","WFY","WSP"},
		{"Angel","Archway","Balham","Bank","Belsize Park","Borough","Brent Cross","Burnt Oak","Camden Town","Chalk Farm","Charing Cross","Clapham Common",
		"Clapham North","Clapham South","Colindale",
		"Colliers Wood","East Finchley","Edgware","Elephant and Castle","Embankment","Euston",
		"Finchley Central","Golders Green","Goodge Street","Hampstead","Hendon Central","High Barnet",
		"Highgate","Kennington","Kentish Town","King's Cross St Pancras","Leicester Square","London Bridge",
		"Mill Hill East","Moorgate","Morden","Mornington Crescent","Old Street",
		"Oval","South Wimbledon","Stockwell","Tooting Bec","Tooting Broadway",
		"Tottenham Court Road","Totteridge and Whetstone","Tufnell Park","Warren Street","Waterloo",
		"West Finchley","Woodside Park"}
	};
	
	static String[][] piccadillyStations = {
		{"ACT","ALP","AGR","ARL","BCT","BOS","BGR","CRD","CFS","COV","ECM","ECT","ETE","FPK","GRD","GPK","HMD","HTX","HTF","HRV","HRC","HDN","HOL",
		"HRD","HNC","HNE","HNW","HPC","ICK","KXX","KNB","LSQ","MNR","NEL","NFD","OAK","OST","PRY","PIC","RLN","RUI","RUM","RSQ","SEL","SHR","SKN",
		"SGT","SHL","STN","TGR","TPL","UXB","WGN"},
		{"Acton Town","Alperton","Arnos Grove","Arsenal","Barons Court",
			"Boston Manor","Bounds Green","Caledonian Road","Cockfosters","Covent Garden",
			"Ealing Common","Earl’s Court","Eastcote","Finsbury Park","Gloucester Road",
			"Green Park","Hammersmith","Hatton Cross","Heathrow Terminal 4","Heathrow Terminal 5",
			"Heathrow Terminals 123","Hillingdon","Holborn","Holloway Road","Hounslow Central",
			"Hounslow East","Hounslow West","Hyde Park Corner","Ickenham","King's Cross St Pancras",
			"Knightsbridge","Leicester Square","Manor House","North Ealing","Northfields",
			"Oakwood","Osterley","Park Royal","Piccadilly Circus","Rayners Lane",
			"Ruislip","Ruislip Manor","Russell Square","South Ealing","South Harrow","South Kensington",
			"Southgate","Sudbury Hill","Sudbury Town","Turnham Green","Turnpike Lane",
			"Uxbridge","Wood Green"}
	};
	
	static String[][] victoriaStations = {
		{"BHR","BRX","EUS","FPK","GPK","HBY","KXX","OXC","PIM","SVS","STK","TTH","VUX","VIC","WAL","WST"},
		{"Blackhorse Road","Brixton","Euston","Finsbury Park","Green Park","Highbury and Islington",
			"King's Cross St Pancras","Oxford Circus","Pimlico","Seven Sisters",
			"Stockwell","Tottenham Hale","Vauxhall","Victoria","Walthamstow Central",
			"Warren Street"}
	};
	
	static String[][] waterlooCityStations = {
		{"BNK","WLO"},
		{"Bank","Waterloo"}
	};
	
	/**
	 * Returns the names row of lines itself, not a copy, so writing into the result changes what
	 * every later call returns.
	 */
	public static String[] getLines() {
		return lines[1];
	}
	
	/**
	 * Any line outside 0 to 9, negative values included, falls back to the Bakerloo names
	 * instead of failing.
	 */
	public static String[] getStations(int line) {
		String[] stations;
		// Case numbers follow the order of names in getLines, so getStations(i) lists the stations
		// for getLines()[i].
		switch (line) {
		case 0:// Bakerloo
			stations = bakerlooStations[1];
			break;
		case 1: // Central
			stations = centralStations[1];
			break;
		case 2: // District
			stations = districtStations[1];
			break;
		case 3: // Hammersmith
			stations = hammersmithCityStations[1];
			break;
		case 4: // Jubilee
			stations = jubileeStations[1];
			break;
		case 5: // Metropolitan
			stations = metropolitanStations[1];
			break;
		case 6: // Northern
			stations = northernStations[1];
			break;
		case 7: // Piccadilly
			stations = piccadillyStations[1];
			break;
		case 8: // Victoria
			stations = victoriaStations[1];
			break;
		case 9: // Waterloo & City
			stations = waterlooCityStations[1];
			break;

		default:
			stations = bakerlooStations[1];
			break;
		}
		return stations;
	}
	
	/**
	 * No range check: pos must be 0 to 9 or indexing throws ArrayIndexOutOfBoundsException; e.g.
	 * getLineCode(6) returns N.
	 */
	public static String getLineCode(int pos) {
		return lines[0][pos];
	}
	
	/**
	 * Reads row 0 of the same table getStations picks for line, so a position from
	 * getStations(line) yields that station's code; line values outside 0 to 9 fall back to
	 * Bakerloo, but a station outside the chosen table throws ArrayIndexOutOfBoundsException, e.g.
	 * getStationCode(9, 2).
	 */
	public static String getStationCode(int line, int station) {
		String stationcode;
		switch (line) {
		case 0:
			stationcode = bakerlooStations[0][station];
			break;
		case 1:
			stationcode = centralStations[0][station];
			break;
		case 2:
			stationcode = districtStations[0][station];
			break;
		case 3:
			stationcode = hammersmithCityStations[0][station];
			break;
		case 4:
			stationcode = jubileeStations[0][station];
			break;
		case 5:
			stationcode = metropolitanStations[0][station];
			break;
		case 6:
			stationcode = northernStations[0][station];
			break;
		case 7:
			stationcode = piccadillyStations[0][station];
			break;
		case 8:
			stationcode = victoriaStations[0][station];
			break;
		case 9:
			stationcode = waterlooCityStations[0][station];
			break;
			
		default:
			stationcode = bakerlooStations[0][station];
			break;
		}
		return stationcode;
	}
	
	
	/**
	 * Returns a colour string for a line by testing each branch in order, accepting a match on
	 * either the code or the name, ignoring case. lineCode must be non-null since it is read
	 * first; lineName is read only when the code test fails, so ('01BAK', null) returns #894E24
	 * while ('x', null) throws NullPointerException.
	 */
	public static String getColorFromLineCode(String lineCode, String lineName){
		
		// Returned unchanged when no branch matches, e.g. for two empty strings.
		String color = "#ffffff";
		
		// The first matching branch wins, not the code over the name: ('01CEN', 'Bakerloo')
		// returns #894E24 because this branch's name test succeeds before the Central code is
		// tried.
		if(lineCode.equalsIgnoreCase("01BAK")|| lineName.equalsIgnoreCase("Bakerloo")){
			color = "#894E24";
		}else if(lineCode.equalsIgnoreCase("01CEN")|| lineName.equalsIgnoreCase("Central")){
			color = "#DC241F";
		}else if(lineCode.equalsIgnoreCase("01CIR")|| lineName.equalsIgnoreCase("Circle")){
			color = "#FFCE00";
		}else if(lineCode.equalsIgnoreCase("01DIS")|| lineName.equalsIgnoreCase("District")){
			color = "#007229";
		}else if(lineCode.equalsIgnoreCase("01DLR")|| lineName.equalsIgnoreCase("Docklands Light Railway")|| lineName.equalsIgnoreCase("DLR")){
			// Both the full name and the short form DLR are accepted as names.
			color = "#00AFAD";
		}else if(lineCode.equalsIgnoreCase("01HAM")|| lineName.equalsIgnoreCase("Hammersmith & City")|| lineName.equalsIgnoreCase("Hammersmith and City")
				|| lineName.equalsIgnoreCase("H'smith & City")){
			// Three spellings of the name are accepted, each compared ignoring case.
			color = "#D799AF";
		}else if(lineCode.equalsIgnoreCase("01JUB")|| lineName.equalsIgnoreCase("Jubilee")){
			color = "#868F98";
		}else if(lineCode.equalsIgnoreCase("90OVG")|| lineName.equalsIgnoreCase("Overground")){
			// Matched like the others, with a code that does not share the 01 prefix of the other
			// codes.
			color = "#E86A10";
		}else if(lineCode.equalsIgnoreCase("01MET")|| lineName.equalsIgnoreCase("Metropolitan")){
			color = "#751056";
		}else if(lineCode.equalsIgnoreCase("01NTN")|| lineName.equalsIgnoreCase("Northern")){
			color = "#000000";
		}else if(lineCode.equalsIgnoreCase("01PIC")|| lineName.equalsIgnoreCase("Piccadilly")){
			color = "#0019A8";
		}else if(lineCode.equalsIgnoreCase("01VIC")|| lineName.equalsIgnoreCase("Victoria")){
			color = "#00A0E2";
		}else if(lineCode.equalsIgnoreCase("01WAC")|| lineName.equalsIgnoreCase("Waterloo & City")|| lineName.equalsIgnoreCase("Waterloo and City")){
			// Accepts both & and the spelled-out and in the name.
			color = "#76D0BD";
		}
		
		
		return color;
	}
}
