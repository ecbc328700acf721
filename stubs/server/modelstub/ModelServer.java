// Stand-in for the vision model service (a remote chat-completions API that can't be had here):
// a small server on loopback that speaks the streamed protocol DetectAnything reads, one
// "data: {choices:[{delta:{content}}]}" line a piece of the answer, then "data: [DONE]".
// qwen-vl-ocr hands the posted image to Debian's tesseract (chi_sim and eng) and streams the text
// it reads. Any other model gets an answer computed from the request: the prompt's 【category】
// heading and the image's size and main colour. It recognises nothing.
package modelstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ModelServer {
    private static final Pattern HEADING = Pattern.compile("【([^】]+)】");
    private static final int PIECE = 6;

    private final HttpServer server;

    private ModelServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port; the address to post chat completions to is url(). */
    public static ModelServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ModelServer::handle);
        server.start();
        return new ModelServer(server);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/compatible-mode/v1/chat/completions";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Unlike an OpenAI-compatible chat-completions service, the stub never reads the Authorization
     * header. It always streams, whatever the request's stream flag says.
     */
    private static void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            answer = answer(JsonParser.parseReader(body).getAsJsonObject());
        } catch (Exception e) {
            // Any request the stub cannot answer gets status 400 with the exception message as
            // plain text, where the real service replies with a JSON error object.
            status = 400;
            answer = String.valueOf(e.getMessage());
        }
        if (status != 200) {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < answer.length(); i += PIECE) {
                JsonObject delta = new JsonObject();
                delta.addProperty("content", answer.substring(i, Math.min(answer.length(), i + PIECE)));
                JsonObject choice = new JsonObject();
                choice.add("delta", delta);
                JsonArray choices = new JsonArray();
                choices.add(choice);
                JsonObject chunk = new JsonObject();
                chunk.add("choices", choices);
                out.write(("data: " + chunk + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            out.write("data: [DONE]\n\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String answer(JsonObject request) throws IOException, InterruptedException {
        String model = request.get("model").getAsString();
        String prompt = "";
        byte[] image = null;
        for (JsonElement message : request.getAsJsonArray("messages")) {
            for (JsonElement part : message.getAsJsonObject().getAsJsonArray("content")) {
                JsonObject p = part.getAsJsonObject();
                if ("text".equals(p.get("type").getAsString())) {
                    prompt = p.get("text").getAsString();
                } else if ("image_url".equals(p.get("type").getAsString())) {
                    String url = p.getAsJsonObject("image_url").get("url").getAsString();
                    image = Base64.getDecoder().decode(url.substring(url.indexOf(',') + 1));
                }
            }
        }
        if (image == null) {
            throw new IOException("请求中没有图片");
        }
        // Any model name other than qwen-vl-ocr gets the description, whereas the real service
        // refuses model names it does not know.
        if ("qwen-vl-ocr".equals(model)) {
            String text = ocr(image).trim();
            return text.isEmpty() ? "未识别到内容" : text;
        }
        return describe(prompt, image);
    }

    private static String ocr(byte[] image) throws IOException, InterruptedException {
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), image);
            Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new IOException("tesseract 失败");
            }
            // tesseract spaces out Chinese characters; the spaces between two of them go
            return text.replaceAll("(?<=[\\u4e00-\\u9fff，。])[ \\t]+(?=[\\u4e00-\\u9fff，。])", "");
        } finally {
            file.delete();
        }
    }

    private static String describe(String prompt, byte[] image) throws IOException {
        Matcher heading = HEADING.matcher(prompt);
        String category = heading.find() ? heading.group(1) : "主体识别";
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image));
        if (picture == null) {
            throw new IOException("图片无法解码");
        }
        long r = 0, g = 0, b = 0;
        int w = picture.getWidth(), h = picture.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = picture.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                b += rgb & 0xff;
            }
        }
        long n = (long) w * h;
        int mr = (int) (r / n), mg = (int) (g / n), mb = (int) (b / n);
        return "## " + category + "\n\n"
                + "- 图片尺寸：" + w + " × " + h + "\n"
                + "- 主色调：" + colourName(mr, mg, mb) + String.format("（#%02X%02X%02X）", mr, mg, mb) + "\n\n"
                + "本地替身服务不识别图片内容，以上由请求中的图片算出。\n";
    }

    private static String colourName(int r, int g, int b) {
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        if (max - min < 24) {
            return max > 200 ? "白色" : max < 60 ? "黑色" : "灰色";
        }
        if (max == r) {
            return g > b + 60 ? "黄色" : b > g + 40 ? "紫色" : "红色";
        }
        return max == g ? (b > r + 40 ? "青色" : "绿色") : (r > g + 40 ? "紫色" : "蓝色");
    }
}
