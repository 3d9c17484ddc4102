/*
 * Runs the SDK against the configured service: it starts TokenFetcher with the app credentials
 * from the command line, then creates a device and a person, grants that person passage on the
 * device, adds a generated face image for the person and searches devices by name. The device key
 * and person guid returned by earlier calls feed the later ones, and each step prints its response
 * data as JSON.
 */
import com.evrevan.ground.auth.token.AppAuthParam;
import com.evrevan.ground.auth.token.TokenFetcher;
import com.evrevan.ground.entity.Base64ImgFace;
import com.evrevan.ground.entity.ContentResult;
import com.evrevan.ground.entity.Device;
import com.evrevan.ground.entity.DeviceSearchModel;
import com.evrevan.ground.entity.Face;
import com.evrevan.ground.entity.InputPagination;
import com.evrevan.ground.entity.PaginationData;
import com.evrevan.ground.entity.Person;
import com.evrevan.ground.service.impl.DeviceService;
import com.evrevan.ground.service.impl.FaceService;
import com.evrevan.ground.service.impl.PersonService;
import com.evrevan.ground.util.gson.GsonUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

/**
 * Creates a device and a person, lets the person through the device, gives the person a face and
 * searches the devices. Arguments: appId appKey appSecret.
 */
public class Example {

    /**
     * Needs at least three arguments; with fewer, args[2] throws ArrayIndexOutOfBoundsException
     * before anything is sent.
     */
    public static void main(String[] args) throws Exception {
        // Must run before any service call; TokenFetcherTest shows that a call made before init
        // fails with EXP_AUTH_INIT_FIRST.
        TokenFetcher.init(new AppAuthParam(args[0], args[1], args[2]));
        try {
            DeviceService deviceService = new DeviceService();
            // The millisecond suffix gives each run its own device key, for example
            // door-1700000000000.
            ContentResult<Device> device = deviceService.create("door-" + System.currentTimeMillis(), "Front door", "lobby");
            System.out.println("device: " + GsonUtils.toString(device.getData()));

            Person alice = new Person();
            alice.setName("Alice");
            ContentResult<Person> person = new PersonService().create(alice);
            System.out.println("person: " + GsonUtils.toString(person.getData()));

            // Links the device key and person guid returned above; passTimes is a time range, the
            // same form DeviceServiceTest sends.
            deviceService.setPeople(device.getData().getDeviceKey(), person.getData().getGuid(), "09:00-18:00");

            Base64ImgFace faceImage = new Base64ImgFace();
            faceImage.setPersonGuid(person.getData().getGuid());
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // A blank 64×64 RGB image, encoded as JPEG in memory, serves as the face photo.
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
            faceImage.setImgByte(jpeg.toByteArray());
            ContentResult<Face> face = new FaceService().create(faceImage);
            System.out.println("face: " + GsonUtils.toString(face.getData()));

            DeviceSearchModel searchModel = new DeviceSearchModel();
            searchModel.setName("door");
            InputPagination page = new InputPagination();
            // Pages start at 1; PaginationTest shows an index below 1 clamped to 1.
            page.setIndex(1);
            page.setLength(10);
            ContentResult<PaginationData<Device>> found = deviceService.search(searchModel, page);
            System.out.println("search: " + GsonUtils.toString(found.getData()));
        } finally {
            // Sits in finally so TokenFetcher is shut down even when a call above throws.
            TokenFetcher.shutdown();
        }
    }
}
