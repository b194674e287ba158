// Stand-in for the weather server, which can't be had here (start: java stubs/WeatherServer.java).
// GET :8080/weather?citykey=N answers city N's lines of stubs/forecast.txt, 404 for an unknown city.
package pku.ss.lvchao.myweather;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class WeatherServer {
	static HttpServer server;

	public static void main(String[] args) throws IOException {
		List<String> lines=Files.readAllLines(Paths.get("stubs/forecast.txt"),StandardCharsets.UTF_8);
		server=HttpServer.create(new InetSocketAddress(8080),0);
		server.createContext("/weather",ex->{
			String key=String.valueOf(ex.getRequestURI().getQuery()).replace("citykey=","")+";";
			StringBuilder out=new StringBuilder();
			for(String line:lines){
				if(line.startsWith(key))out.append(line).append('\n');
			}
			byte[] body=out.toString().getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(body.length>0?200:404,body.length>0?body.length:-1);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}
}
