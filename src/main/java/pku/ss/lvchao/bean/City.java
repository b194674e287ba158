/*
 * Holds one city's number code and name, as read from the city table.
 */
package pku.ss.lvchao.bean;

public class City {
	private String number,city;
	public City(String number,String city){
		this.number=number;
		this.city=city;
	}
	public String getNumber(){
		return number;
	}
	public String getCity(){
		return city;
	}
}
