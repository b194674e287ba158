/*
 * Holds raw forecast strings for up to ten days in four parallel arrays, one per day index, and
 * gives trimmed views of the first six days. The setters replace whole arrays, so any array passed
 * in needs at least six elements for the getters and toString to work.
 */
package pku.ss.lvchao.bean;

public class ForecastWeather {
	public String[] date=new String[10];
	public String[] type=new String[10];
	public String[] high=new String[10];
	public String[] low=new String[10];
	public void setDate(String[] d){
		this.date=d;
	}
	public void setType(String[] t){
		this.type=t;
	}
	public void setHigh(String[] h){
		this.high=h;
	}
	public void setLow(String[] l){
		this.low=l;
	}
	public String[] getDate(){
		String[] date2=new String[6];
		for(int i=0;i<6;i++){
			date2[i]=getDateAt(i);
		}
		return date2;
	}
	public String[] getType(){
		return this.type;
	}
	public int[] getHigh(){
		int[] high2=new int[6];
		for(int i=0;i<6;i++){
			// getHighAt drops the first three characters, and this line drops the last one, so a
			// stored value whose tail is "25X" yields the int 25.
			high2[i]=Integer.parseInt(getHighAt(i).substring(0,getHighAt(i).length()-1));
		}
		return high2;
	}
	public int[] getLow(){
		int[] low2=new int[6];
		for(int i=0;i<6;i++){
			low2[i]=Integer.parseInt(getLowAt(i).substring(0,getLowAt(i).length()-1));
		}
		return low2;
	}
	public String getDateAt(int i){
		// If the second character is a digit, the date starts with a two-digit number and three
		// characters are kept; otherwise two are kept.
		if((date[i].charAt(1)>='0')&&(date[i].charAt(1)<='9'))return date[i].substring(0,3);
		else return date[i].substring(0,2);
	}
	public String getHighAt(int i){
		// This keeps everything from the fourth character on, and getHigh then cuts the trailing
		// character before parsing.
		return high[i].substring(3);
	}
	public String getLowAt(int i){
		return low[i].substring(3);
	}
	@Override
	public String toString() {
		return "ForecastWeather{"+
		"date{" + date[0] + "," + date[1] + "," + date[2] + "," +date[3] + "," +date[4] + "," + date[5] + "},\n" +
		"type{" + type[0] + "," + type[1] + "," +type[2] + "," + type[3]+ "," + type[4] + "," + type[5] + "},\n" +
		"high{" + high[0] + "," + high[1] + "," +high[2] + "," + high[3]+ "," + high[4] + "," + high[5] + "},\n" +
		"low{" + low[0] + "," + low[1] + "," +low[2] + "," + low[3]+ "," + low[4] + "," + low[5] + "},}";
	}
}
